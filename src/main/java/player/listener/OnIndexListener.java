/*
 * Receives an IndexEvent in onIndex; AdEventType.AD_COMPLETE names this interface.
 */
package player.listener;

import player.model.IndexEvent;
import player.model.Listener;

public interface OnIndexListener extends Listener {
    void onIndex(IndexEvent indexEvent);
}
