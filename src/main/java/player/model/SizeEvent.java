/*
 * Holds only the player context; both int arguments are not stored.
 */
package player.model;

import core.PlayerContext;

public class SizeEvent extends PlayerEvent {
    public SizeEvent(PlayerContext playerContext, int i, int i2) {
        super(playerContext);
    }
}
