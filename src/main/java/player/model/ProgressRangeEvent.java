/*
 * Event carrying an int index and start and end doubles, all fixed at construction; no ordering
 * between start and end is checked.
 */
package player.model;

import core.PlayerContext;

public class ProgressRangeEvent extends PlayerEvent {
    private final double end;
    private final int index;
    private final double start;

    public ProgressRangeEvent(PlayerContext playerContext, int i, double d, double d2) {
        super(playerContext);
        this.index = i;
        this.start = d;
        this.end = d2;
    }

    public int getIndex() {
        return this.index;
    }

    public double getEnd() {
        return this.end;
    }

    public double getStart() {
        return this.start;
    }
}
