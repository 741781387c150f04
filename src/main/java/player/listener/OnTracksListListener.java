/*
 * Receives a TracksListEvent in onTracksList; AudioEventType.AUDIO_TRACKS names this interface.
 */
package player.listener;

import player.model.TracksListEvent;
import player.model.Listener;

public interface OnTracksListListener extends Listener {
    void onTracksList(TracksListEvent tracksListEvent);
}
