/*
 * Event pairing the player context with one boolean flag, fixed at construction and returned by
 * isFinished.
 */
package player.model;

import core.PlayerContext;

public class FinishedEvent extends PlayerEvent {
    private final boolean finished;

    public FinishedEvent(PlayerContext playerContext, boolean z) {
        super(playerContext);
        this.finished = z;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
