/*
 * Receives a PositionEvent in onPosition; PlayerEventType.PLAY names this interface.
 */
package player.listener;

import player.model.PositionEvent;
import player.model.Listener;

public interface OnPositionListener extends Listener {
    void onPosition(PositionEvent positionEvent);
}
