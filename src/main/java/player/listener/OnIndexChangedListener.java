/*
 * Receives an IndexChangedEvent in onIndexChanged; CaptionsEventType.CAPTIONS_CHANGED names this
 * interface.
 */
package player.listener;

import player.model.IndexChangedEvent;
import player.model.Listener;

public interface OnIndexChangedListener extends Listener {
    void onIndexChanged(IndexChangedEvent indexChangedEvent);
}
