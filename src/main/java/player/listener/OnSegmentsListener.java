/*
 * Receives a SegmentsEvent in onSegments; PlaylistEventType.PLAYLIST names this interface.
 */
package player.listener;

import player.model.SegmentsEvent;
import player.model.Listener;

public interface OnSegmentsListener extends Listener {
    void onSegments(SegmentsEvent segmentsEvent);
}
