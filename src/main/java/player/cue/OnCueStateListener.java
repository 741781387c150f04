/*
 * Receives a CueStateEvent in onCueState; PlaybackEventType.SETUP names this interface.
 */
package player.cue;

import player.model.Listener;

public interface OnCueStateListener extends Listener {
    void onCueState(CueStateEvent cueStateEvent);
}
