/*
 * Receives a DataEvent in onData; AdEventType.AD_CLICK names this interface.
 */
package player.listener;

import player.model.DataEvent;
import player.model.Listener;

public interface OnDataListener extends Listener {
    void onData(DataEvent dataEvent);
}
