/*
 * Receives a ViewportEvent in onViewport; PlayerEventType.BUFFER names this interface.
 */
package player.listener;

import player.model.ViewportEvent;
import player.model.Listener;

public interface OnViewportListener extends Listener {
    void onViewport(ViewportEvent viewportEvent);
}
