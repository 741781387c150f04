/*
 * Receives a FinishedEvent in onFinished; ToggleEventType.VIEWABLE names this interface.
 */
package player.listener;

import player.model.FinishedEvent;
import player.model.Listener;

public interface OnFinishedListener extends Listener {
    void onFinished(FinishedEvent finishedEvent);
}
