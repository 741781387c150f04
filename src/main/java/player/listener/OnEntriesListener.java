/*
 * Receives an EntriesEvent in onEntries; QualityEventType.LEVELS_CHANGED names this interface.
 */
package player.listener;

import player.model.EntriesEvent;
import player.model.Listener;

public interface OnEntriesListener extends Listener {
    void onEntries(EntriesEvent entriesEvent);
}
