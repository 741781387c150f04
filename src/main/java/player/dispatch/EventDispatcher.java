package player.dispatch;

import player.model.PlaylistItemsEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the player's view model about the UI around it: an overlay coming and going, and the
 * playlist's items becoming known.
 */
public final class EventDispatcher {
    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
        void onOverlayActiveChanged(boolean active);

        void onLevel(PlaylistItemsEvent event);

        void onLevels(PlaylistItemsEvent event);
    }
}
