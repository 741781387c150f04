/*
 * Receives a UrlEvent in onUrl; ReadyEventType.URL names this interface.
 */
package player.listener;

import player.model.UrlEvent;
import player.model.Listener;

public interface OnUrlListener extends Listener {
    void onUrl(UrlEvent urlEvent);
}
