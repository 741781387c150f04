/*
 * Holds only the player context; the double argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class PlaybackRateEvent extends PlayerEvent {
    public PlaybackRateEvent(PlayerContext playerContext, double d) {
        super(playerContext);
    }
}
