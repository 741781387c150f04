/*
 * Receives a ReloadEvent in onReload; ReadyEventType.RELOAD names this interface.
 */
package player.listener;

import player.model.ReloadEvent;
import player.model.Listener;

public interface OnReloadListener extends Listener {
    void onReload(ReloadEvent reloadEvent);
}
