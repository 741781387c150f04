/*
 * Receives a PauseEvent in onPause; VolumeEventType.MUTE names this interface.
 */
package player.listener;

import player.model.PauseEvent;
import player.model.Listener;

public interface OnPauseListener extends Listener {
    void onPause(PauseEvent pauseEvent);
}
