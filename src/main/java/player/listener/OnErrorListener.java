/*
 * Receives an ErrorEvent in onError; PlayerEventType.ERROR names this interface.
 */
package player.listener;

import player.model.ErrorEvent;
import player.model.Listener;

public interface OnErrorListener extends Listener {
    void onError(ErrorEvent errorEvent);
}
