/*
 * Event pairing the player context with a rate value, fixed at construction.
 */
package player.model;

import core.PlayerContext;

public class RateChangedEvent extends PlayerEvent {
    private final double rate;

    public RateChangedEvent(PlayerContext playerContext, double d) {
        super(playerContext);
        this.rate = d;
    }

    public double getRate() {
        return this.rate;
    }
}
