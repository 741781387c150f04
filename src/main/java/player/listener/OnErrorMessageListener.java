/*
 * Receives an ErrorMessageEvent in onErrorMessage; PlayerEventType.WARNING names this interface.
 */
package player.listener;

import player.model.ErrorMessageEvent;
import player.model.Listener;

public interface OnErrorMessageListener extends Listener {
    void onErrorMessage(ErrorMessageEvent errorMessageEvent);
}
