/*
 * Holds only the player context; the int and two strings are not stored.
 */
package player.model;

import core.PlayerContext;

public class DataEvent extends PlayerEvent {
    public DataEvent(PlayerContext playerContext, int i, String str, String str2) {
        super(playerContext);
    }
}
