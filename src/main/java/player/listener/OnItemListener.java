/*
 * Receives an ItemEvent in onItem; AdEventType.AD_IMPRESSION names this interface.
 */
package player.listener;

import player.model.ItemEvent;
import player.model.Listener;

public interface OnItemListener extends Listener {
    void onItem(ItemEvent itemEvent);
}
