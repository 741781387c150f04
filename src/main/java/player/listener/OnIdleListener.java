/*
 * Receives an IdleEvent in onIdle; ControlsEventType.IDLE names this interface.
 */
package player.listener;

import player.model.IdleEvent;
import player.model.Listener;

public interface OnIdleListener extends Listener {
    void onIdle(IdleEvent idleEvent);
}
