/*
 * Receives a TracksEvent in onTracks; CaptionsEventType.CAPTIONS_LIST names this interface.
 */
package player.listener;

import player.model.TracksEvent;
import player.model.Listener;

public interface OnTracksListener extends Listener {
    void onTracks(TracksEvent tracksEvent);
}
