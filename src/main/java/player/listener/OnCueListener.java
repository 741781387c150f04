/*
 * Receives a CueEvent in onCue; ItemEventType.CUE_EVENT names this interface.
 */
package player.listener;

import player.model.CueEvent;
import player.model.Listener;

public interface OnCueListener extends Listener {
    void onCue(CueEvent cueEvent);
}
