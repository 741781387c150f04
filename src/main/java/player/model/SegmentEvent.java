/*
 * Holds only the player context; the segment, flag and int are not stored.
 */
package player.model;

import ads.Segment;
import core.PlayerContext;

public class SegmentEvent extends PlayerEvent {
    public SegmentEvent(PlayerContext playerContext, Segment segment, boolean z, int i) {
        super(playerContext);
    }
}
