/*
 * Receives a LabelCountEvent in onLabelCount; PlaybackEventType.SETUP_ERROR names this interface.
 */
package player.listener;

import player.model.LabelCountEvent;
import player.model.Listener;

public interface OnLabelCountListener extends Listener {
    void onLabelCount(LabelCountEvent labelCountEvent);
}
