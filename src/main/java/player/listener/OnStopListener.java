/*
 * Receives a StopEvent in onStop; TrackEventType.STOP names this interface.
 */
package player.listener;

import player.model.StopEvent;
import player.model.Listener;

public interface OnStopListener extends Listener {
    void onStop(StopEvent stopEvent);
}
