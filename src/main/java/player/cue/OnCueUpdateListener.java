/*
 * Receives a CueUpdateEvent in onCueUpdate; CueEventType.SEEK_RANGE names this interface.
 */
package player.cue;

import player.model.Listener;

public interface OnCueUpdateListener extends Listener {
    void onCueUpdate(CueUpdateEvent cueUpdateEvent);
}
