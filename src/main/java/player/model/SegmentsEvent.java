/*
 * Event holding a segment list as passed; getSegments returns that same list, so edits through it
 * affect the event.
 */
package player.model;

import ads.Segment;
import core.PlayerContext;

import java.util.List;

public class SegmentsEvent extends PlayerEvent {
    private final List<Segment> segments;

    public SegmentsEvent(PlayerContext playerContext, List<Segment> list) {
        super(playerContext);
        this.segments = list;
    }

    public List<Segment> getSegments() {
        return this.segments;
    }
}
