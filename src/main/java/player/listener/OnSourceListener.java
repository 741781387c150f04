/*
 * Receives a SourceEvent in onSource; ItemEventType.SOURCE names this interface.
 */
package player.listener;

import player.model.SourceEvent;
import player.model.Listener;

public interface OnSourceListener extends Listener {
    void onSource(SourceEvent sourceEvent);
}
