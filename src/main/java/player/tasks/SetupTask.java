package player.tasks;

import app.player.ui.LifecycleHelper;
import app.player.ui.PlayerViewModel;

/**
 * A step of the player view model's setup, posted so that it runs once attach has returned. Step 2
 * binds the view model to the player's lifecycle.
 */
public final class SetupTask implements Runnable {
    private final PlayerViewModel viewModel;
    private final LifecycleHelper lifecycle;
    private final int step;

    public SetupTask(PlayerViewModel viewModel, LifecycleHelper lifecycle, int step) {
        this.viewModel = viewModel;
        this.lifecycle = lifecycle;
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 2) {
            lifecycle.bind(viewModel);
        }
    }
}
