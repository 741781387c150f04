/*
 * Receives an EnabledChangedEvent in onEnabledChanged; CastEventType.CAST names this interface.
 */
package player.listener;

import player.model.EnabledChangedEvent;
import player.model.Listener;

public interface OnEnabledChangedListener extends Listener {
    void onEnabledChanged(EnabledChangedEvent enabledChangedEvent);
}
