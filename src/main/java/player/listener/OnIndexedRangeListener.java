/*
 * Receives an IndexedRangeEvent in onIndexedRange; QualityEventType.VISUAL_QUALITY names this
 * interface.
 */
package player.listener;

import player.model.IndexedRangeEvent;
import player.model.Listener;

public interface OnIndexedRangeListener extends Listener {
    void onIndexedRange(IndexedRangeEvent indexedRangeEvent);
}
