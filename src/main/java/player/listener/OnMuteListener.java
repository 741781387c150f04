/*
 * Receives a MuteEvent in onMute; ControlsEventType.CONTROLBAR_VISIBILITY names this interface.
 */
package player.listener;

import player.model.MuteEvent;
import player.model.Listener;

public interface OnMuteListener extends Listener {
    void onMute(MuteEvent muteEvent);
}
