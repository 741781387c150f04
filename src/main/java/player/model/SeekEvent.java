/*
 * Holds only the player context; the int argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class SeekEvent extends PlayerEvent {
    public SeekEvent(PlayerContext playerContext, int i) {
        super(playerContext);
    }
}
