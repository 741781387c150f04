/*
 * Receives a SizeEvent in onSize; PlayerEventType.PAUSE names this interface.
 */
package player.listener;

import player.model.SizeEvent;
import player.model.Listener;

public interface OnSizeListener extends Listener {
    void onSize(SizeEvent sizeEvent);
}
