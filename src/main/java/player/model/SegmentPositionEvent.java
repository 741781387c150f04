/*
 * Event pairing an int position with one Segment, both fixed at construction and returned
 * unchanged by their getters.
 */
package player.model;

import ads.Segment;
import core.PlayerContext;

public class SegmentPositionEvent extends PlayerEvent {
    private final int position;
    private final Segment segment;

    public SegmentPositionEvent(PlayerContext playerContext, int i, Segment segment) {
        super(playerContext);
        this.position = i;
        this.segment = segment;
    }

    public int getPosition() {
        return this.position;
    }

    public Segment getSegment() {
        return this.segment;
    }
}
