/*
 * Receives a RatioEvent in onRatio; TimeEventType.SEEK names this interface.
 */
package player.listener;

import player.model.RatioEvent;
import player.model.Listener;

public interface OnRatioListener extends Listener {
    void onRatio(RatioEvent ratioEvent);
}
