/*
 * Keeps the player context and the second double as the ratio; the first double is dropped.
 */
package player.model;

import core.PlayerContext;

public class RatioEvent extends PlayerEvent {
    private final double ratio;

    public RatioEvent(PlayerContext playerContext, double d, double d2) {
        super(playerContext);
        this.ratio = d2;
    }

    public double getRatio() {
        return this.ratio;
    }
}
