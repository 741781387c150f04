/*
 * Receives a RangeEvent in onRange; AdEventType.AD_TIME names this interface.
 */
package player.listener;

import player.model.RangeEvent;
import player.model.Listener;

public interface OnRangeListener extends Listener {
    void onRange(RangeEvent rangeEvent);
}
