/*
 * Receives a SeekEvent in onSeek; PlayerEventType.IDLE names this interface.
 */
package player.listener;

import player.model.SeekEvent;
import player.model.Listener;

public interface OnSeekListener extends Listener {
    void onSeek(SeekEvent seekEvent);
}
