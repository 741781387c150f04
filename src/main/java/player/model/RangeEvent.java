/*
 * Keeps the two doubles as minimum and maximum in argument order, unchecked, so min may exceed
 * max; other arguments are not stored.
 */
package player.model;

import core.PlayerContext;

public class RangeEvent extends PlayerEvent {
    private final double maxValue;
    private final double minValue;

    public RangeEvent(PlayerContext playerContext, int i, String str, double d, double d2, int i2, String str2) {
        super(playerContext);
        this.minValue = d;
        this.maxValue = d2;
    }

    public double getMinValue() {
        return this.minValue;
    }

    public double getMaxValue() {
        return this.maxValue;
    }
}
