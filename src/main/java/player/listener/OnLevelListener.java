/*
 * Receives a LevelEvent in onLevel; AdEventType.AD_BREAK_END names this interface.
 */
package player.listener;

import player.model.LevelEvent;
import player.model.Listener;

public interface OnLevelListener extends Listener {
    void onLevel(LevelEvent levelEvent);
}
