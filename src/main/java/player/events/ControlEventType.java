/*
 * Maps three control events to listener interfaces: STATUS to OnSegmentListListener, HANDLE to
 * OnLabelListener and PLAYLIST_ITEM to OnSegmentListener.
 */
package player.events;

import player.listener.OnLabelListener;
import player.listener.OnSegmentListListener;
import player.listener.OnSegmentListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum ControlEventType implements EventType {
    /**
     * Ordinals are 0, 1 and 2 in this order; a constant inserted before PLAYLIST_ITEM would move
     * it to 3.
     */
    STATUS(OnSegmentListListener.class),
    HANDLE(OnLabelListener.class),
    PLAYLIST_ITEM(OnSegmentListener.class);

    private final Class<? extends Listener> listenerType;

    ControlEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
