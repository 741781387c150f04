/*
 * Receives a SegmentListEvent in onSegmentList; ControlEventType.STATUS names this interface.
 */
package player.listener;

import player.model.SegmentListEvent;
import player.model.Listener;

public interface OnSegmentListListener extends Listener {
    void onSegmentList(SegmentListEvent segmentListEvent);
}
