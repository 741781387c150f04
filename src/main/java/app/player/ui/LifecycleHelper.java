package app.player.ui;

import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

/**
 * Ties view models to the player's lifecycle: a bound view model is released when the player is
 * destroyed.
 */
public final class LifecycleHelper {
    private final LifecycleEventDispatcher lifecycle;

    public LifecycleHelper(LifecycleEventDispatcher lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void bind(ControlViewModel viewModel) {
        lifecycle.h(LifecycleEventDispatcher.DESTROY, viewModel::release);
    }
}
