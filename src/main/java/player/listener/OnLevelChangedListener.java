/*
 * Receives a LevelChangedEvent in onLevelChanged; AdEventType.AD_BREAK_START names this interface.
 */
package player.listener;

import player.model.LevelChangedEvent;
import player.model.Listener;

public interface OnLevelChangedListener extends Listener {
    void onLevelChanged(LevelChangedEvent levelChangedEvent);
}
