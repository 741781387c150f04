/*
 * Event holding start and end doubles in argument order, with no check that start precedes end.
 */
package player.model;

import core.PlayerContext;

public class TimeRangeEvent extends PlayerEvent {
    private final double end;
    private final double start;

    public TimeRangeEvent(PlayerContext playerContext, double d, double d2) {
        super(playerContext);
        this.start = d;
        this.end = d2;
    }

    public double getEnd() {
        return this.end;
    }

    public double getStart() {
        return this.start;
    }
}
