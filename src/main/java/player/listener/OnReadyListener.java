/*
 * Receives a ReadyEvent in onReady; PlayerEventType.COMPLETE names this interface.
 */
package player.listener;

import player.model.ReadyEvent;
import player.model.Listener;

public interface OnReadyListener extends Listener {
    void onReady(ReadyEvent readyEvent);
}
