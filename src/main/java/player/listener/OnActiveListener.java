/*
 * Receives an ActiveEvent in onActive; SizeEventType.FULLSCREEN names this interface.
 */
package player.listener;

import player.model.ActiveEvent;
import player.model.Listener;

public interface OnActiveListener extends Listener {
    void onActive(ActiveEvent activeEvent);
}
