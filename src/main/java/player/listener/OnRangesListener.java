/*
 * Receives a RangesEvent in onRanges; QualityEventType.LEVELS names this interface.
 */
package player.listener;

import player.model.RangesEvent;
import player.model.Listener;

public interface OnRangesListener extends Listener {
    void onRanges(RangesEvent rangesEvent);
}
