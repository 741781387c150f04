/*
 * Receives a LabelEvent in onLabel; ControlEventType.HANDLE names this interface.
 */
package player.listener;

import player.model.LabelEvent;
import player.model.Listener;

public interface OnLabelListener extends Listener {
    void onLabel(LabelEvent labelEvent);
}
