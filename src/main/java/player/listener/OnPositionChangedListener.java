/*
 * Receives a PositionChangedEvent in onPositionChanged; VolumeEventType.VOLUME names this
 * interface.
 */
package player.listener;

import player.model.PositionChangedEvent;
import player.model.Listener;

public interface OnPositionChangedListener extends Listener {
    void onPositionChanged(PositionChangedEvent positionChangedEvent);
}
