/*
 * Holds only the player context; the double argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class VolumeEvent extends PlayerEvent {
    public VolumeEvent(PlayerContext playerContext, double d) {
        super(playerContext);
    }
}
