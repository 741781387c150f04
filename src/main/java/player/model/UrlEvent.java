/*
 * Holds only the player context; the string argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class UrlEvent extends PlayerEvent {
    public UrlEvent(PlayerContext playerContext, String str) {
        super(playerContext);
    }
}
