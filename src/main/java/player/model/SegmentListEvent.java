/*
 * Keeps the player context and the segment list as passed; the two strings are not stored.
 */
package player.model;

import ads.Segment;
import core.PlayerContext;

import java.util.List;

public class SegmentListEvent extends PlayerEvent {
    private final List<Segment> segments;

    public SegmentListEvent(PlayerContext playerContext, String str, String str2, List<Segment> list) {
        super(playerContext);
        this.segments = list;
    }
}
