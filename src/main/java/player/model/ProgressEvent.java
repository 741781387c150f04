/*
 * Holds only the player context; none of the other arguments are stored.
 */
package player.model;

import core.PlayerContext;

public class ProgressEvent extends PlayerEvent {
    public ProgressEvent(PlayerContext playerContext, String str, int i, int i2, String str2, int i3) {
        super(playerContext);
    }
}
