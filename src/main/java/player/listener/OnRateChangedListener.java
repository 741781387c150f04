/*
 * Receives a RateChangedEvent in onRateChanged; PlayerEventType.PLAYBACK_RATE_CHANGED names this
 * interface.
 */
package player.listener;

import player.model.RateChangedEvent;
import player.model.Listener;

public interface OnRateChangedListener extends Listener {
    void onRateChanged(RateChangedEvent rateChangedEvent);
}
