/*
 * Event pairing the player context with a volume value, fixed at construction.
 */
package player.model;

import core.PlayerContext;

public class VolumeChangedEvent extends PlayerEvent {
    private final double volume;

    public VolumeChangedEvent(PlayerContext playerContext, double d) {
        super(playerContext);
        this.volume = d;
    }

    public double getVolume() {
        return this.volume;
    }
}
