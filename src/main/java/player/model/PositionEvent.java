/*
 * Holds only the player context; the int argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class PositionEvent extends PlayerEvent {
    public PositionEvent(PlayerContext playerContext, int i) {
        super(playerContext);
    }
}
