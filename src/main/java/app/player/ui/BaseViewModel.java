package app.player.ui;

import app.dispatch.UiDispatcher;
import controller.PlayerStateHolder;
import controller.TimeoutScheduler;
import host.ViewContext;
import player.config.PlayerConfig;
import player.core.PlayerState;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * What the player's view models share: their UI layer's visibility, the player's state as the UI
 * dispatcher keeps it, and a timer that hides the layer when the user leaves it alone.
 */
public abstract class BaseViewModel {
    private static final long HIDE_DELAY_MS = 5000L;

    private final UiDispatcher uiDispatcher;
    protected final PlayerStateHolder playerStateHolder;
    protected boolean uiHidden;
    /**
     * Unset until a view model sets it.
     */
    protected final MutableLiveData<Boolean> uiLayerVisible = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> setUiLayerVisibility(false);

    public BaseViewModel(UiDispatcher uiDispatcher) {
        this(uiDispatcher, null, null, null);
    }

    public BaseViewModel(UiDispatcher uiDispatcher, TimeoutScheduler timeoutScheduler, ViewContext viewContext,
                         PlayerStateHolder playerStateHolder) {
        this.uiDispatcher = uiDispatcher;
        this.playerStateHolder = playerStateHolder;
    }

    public void setup(PlayerConfig config) {
    }

    public void tearDown() {
    }

    public void destroy() {
        stopHideTimer();
    }

    public void setUiLayerVisibility(Boolean visible) {
        uiLayerVisible.setValue(visible);
    }

    public LiveData<Boolean> getUiLayerVisibility() {
        return uiLayerVisible;
    }

    public void setUiHidden(boolean hidden) {
        uiHidden = hidden;
    }

    public LiveData<PlayerState> getPlayerState() {
        return uiDispatcher.playerState;
    }

    public LiveData<PlayerState> getPlaybackState() {
        return uiDispatcher.playerState;
    }

    /**
     * Hides the layer once the delay passes with no further call.
     */
    public void startHideTimer() {
        stopHideTimer();
        handler.postDelayed(hide, HIDE_DELAY_MS);
    }

    public void stopHideTimer() {
        handler.removeCallbacks(hide);
    }

    public void onUserInteraction() {
        startHideTimer();
    }
}
