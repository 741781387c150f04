/*
 * Maps PLAYLIST, PLAYLIST_ITEM and PLAYLIST_COMPLETE to OnSegmentsListener,
 * OnSegmentPositionListener and OnResumeListener, in that order.
 */
package player.events;

import player.listener.OnResumeListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum PlaylistEventType implements EventType {
    /**
     * Ordinals run from 0 to 2. ControlEventType also has a PLAYLIST_ITEM, but it is a separate
     * constant: its ordinal there is 2, while here it is 1.
     */
    PLAYLIST(OnSegmentsListener.class),
    PLAYLIST_ITEM(OnSegmentPositionListener.class),
    PLAYLIST_COMPLETE(OnResumeListener.class);

    private final Class<? extends Listener> listenerType;

    PlaylistEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
