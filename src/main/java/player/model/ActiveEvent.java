/*
 * Event pairing the player context with one boolean flag, fixed at construction and returned by
 * isActive.
 */
package player.model;

import core.PlayerContext;

public class ActiveEvent extends PlayerEvent {
    private final boolean active;

    public ActiveEvent(PlayerContext playerContext, boolean z) {
        super(playerContext);
        this.active = z;
    }

    public boolean isActive() {
        return this.active;
    }
}
