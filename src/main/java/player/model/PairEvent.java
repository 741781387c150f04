/*
 * Holds only the player context; both string arguments are not stored.
 */
package player.model;

import core.PlayerContext;

public class PairEvent extends PlayerEvent {
    public PairEvent(PlayerContext playerContext, String str, String str2) {
        super(playerContext);
    }
}
