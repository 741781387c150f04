/*
 * Receives a ControlsVisibilityEvent in onControlsVisibility; ControlsEventType.HOVER names this
 * interface.
 */
package player.listener;

import player.model.ControlsVisibilityEvent;
import player.model.Listener;

public interface OnControlsVisibilityListener extends Listener {
    void onControlsVisibility(ControlsVisibilityEvent controlsVisibilityEvent);
}
