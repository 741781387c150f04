/*
 * Receives a StartEvent in onStart; TrackEventType.PLAY names this interface.
 */
package player.listener;

import player.model.StartEvent;
import player.model.Listener;

public interface OnStartListener extends Listener {
    void onStart(StartEvent startEvent);
}
