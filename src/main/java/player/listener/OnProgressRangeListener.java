/*
 * Receives a ProgressRangeEvent in onProgressRange; BufferEventType.BUFFER_CHANGE names this
 * interface.
 */
package player.listener;

import player.model.ProgressRangeEvent;
import player.model.Listener;

public interface OnProgressRangeListener extends Listener {
    void onProgressRange(ProgressRangeEvent progressRangeEvent);
}
