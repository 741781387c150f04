/*
 * Receives a TimeRangeEvent in onTimeRange; TimeEventType.TIME names this interface.
 */
package player.listener;

import player.model.TimeRangeEvent;
import player.model.Listener;

public interface OnTimeRangeListener extends Listener {
    void onTimeRange(TimeRangeEvent timeRangeEvent);
}
