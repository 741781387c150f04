package player.control;

import controller.PlayerStateHolder;

/**
 * Whether the controls are locked, as the player's state holder keeps it for every view model.
 */
public final class ControlState {
    private final PlayerStateHolder holder;

    public ControlState(PlayerStateHolder holder) {
        this.holder = holder;
    }

    public boolean isLocked() {
        return holder.locked;
    }
}
