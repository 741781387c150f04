/*
 * Base for the player's control view models, adding interaction state and overlay flag to
 * BaseViewModel. configure, attach and detach do nothing here, so subclasses supply them. release
 * ends in destroy, which stops the inherited hide timer.
 */
package app.player.ui;

import app.dispatch.UiDispatcher;
import player.config.PlayerConfig;
import player.registry.InteractionState;
import player.registry.SidebarState;
import player.uimodel.UiContext;

import androidx.lifecycle.LiveData;

/**
 * A view model of the player's controls: configured or attached with the player's config, detached
 * and released by the player view.
 */
public abstract class ControlViewModel extends BaseViewModel {
    protected final InteractionState interactionState;
    protected boolean overlayActive;

    public ControlViewModel(UiDispatcher uiDispatcher) {
        this(uiDispatcher, null, null, null);
    }

    public ControlViewModel(UiDispatcher uiDispatcher, SidebarState sidebarState, UiContext uiContext,
                            InteractionState interactionState) {
        // Only the dispatcher reaches the base, so the base's player state holder stays null;
        // sidebarState and uiContext are not kept.
        super(uiDispatcher);
        this.interactionState = interactionState;
    }

    public void configure(PlayerConfig config) {
    }

    public void attach(PlayerConfig config) {
    }

    public void detach() {
    }

    /**
     * LifecycleHelper.bind ties this to the lifecycle's DESTROY event.
     */
    public void release() {
        destroy();
    }

    public void setUiVisible(Boolean visible) {
        setUiLayerVisibility(visible);
    }

    public LiveData<Boolean> getUiVisible() {
        return uiLayerVisible;
    }

    /**
     * All three visibility getters return the same LiveData.
     */
    public LiveData<Boolean> isUiLayerVisible() {
        return uiLayerVisible;
    }
}
