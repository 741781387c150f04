/*
 * Event pairing the player context with a muted flag, fixed at construction.
 */
package player.model;

import core.PlayerContext;

public class MuteEvent extends PlayerEvent {
    private final boolean muted;

    public MuteEvent(PlayerContext playerContext, boolean z) {
        super(playerContext);
        this.muted = z;
    }

    public boolean isMuted() {
        return this.muted;
    }
}
