/*
 * Receives a CodeEvent in onCode; AdEventType.AD_PLAY names this interface.
 */
package player.listener;

import player.model.CodeEvent;
import player.model.Listener;

public interface OnCodeListener extends Listener {
    void onCode(CodeEvent codeEvent);
}
