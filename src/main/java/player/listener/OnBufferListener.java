/*
 * Receives a BufferEvent in onBuffer; AdEventType.BEFORE_PLAY names this interface.
 */
package player.listener;

import player.model.BufferEvent;
import player.model.Listener;

public interface OnBufferListener extends Listener {
    void onBuffer(BufferEvent bufferEvent);
}
