/*
 * Receives a SegmentEvent in onSegment; ControlEventType.PLAYLIST_ITEM names this interface.
 */
package player.listener;

import player.model.SegmentEvent;
import player.model.Listener;

public interface OnSegmentListener extends Listener {
    void onSegment(SegmentEvent segmentEvent);
}
