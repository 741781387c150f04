/*
 * Receives a CountEvent in onCount; AudioEventType.AUDIO_TRACK_CHANGED names this interface.
 */
package player.listener;

import player.model.CountEvent;
import player.model.Listener;

public interface OnCountListener extends Listener {
    void onCount(CountEvent countEvent);
}
