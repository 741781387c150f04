/*
 * Receives a ClosedEvent in onClosed; ReadyEventType.CLOSED names this interface.
 */
package player.listener;

import player.model.ClosedEvent;
import player.model.Listener;

public interface OnClosedListener extends Listener {
    void onClosed(ClosedEvent closedEvent);
}
