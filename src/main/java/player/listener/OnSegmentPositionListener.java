/*
 * Receives a SegmentPositionEvent in onSegmentPosition; PlaylistEventType.PLAYLIST_ITEM names this
 * interface.
 */
package player.listener;

import player.model.SegmentPositionEvent;
import player.model.Listener;

public interface OnSegmentPositionListener extends Listener {
    void onSegmentPosition(SegmentPositionEvent segmentPositionEvent);
}
