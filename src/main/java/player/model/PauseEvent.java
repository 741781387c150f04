/*
 * Event pairing the player context with a paused flag, fixed at construction and read by isPaused.
 */
package player.model;

import core.PlayerContext;

public class PauseEvent extends PlayerEvent {
    private final boolean paused;

    public PauseEvent(PlayerContext playerContext, boolean z) {
        super(playerContext);
        this.paused = z;
    }

    public boolean isPaused() {
        return this.paused;
    }
}
