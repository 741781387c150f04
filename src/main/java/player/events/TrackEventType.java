/*
 * Maps STOP to OnStopListener and PLAY to OnStartListener. PlayerEventType has its own PLAY, which
 * is tied to a different listener.
 */
package player.events;

import player.listener.OnStartListener;
import player.listener.OnStopListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum TrackEventType implements EventType {
    /**
     * STOP is ordinal 0 and PLAY is 1; swapping them swaps their ordinals.
     */
    STOP(OnStopListener.class),
    PLAY(OnStartListener.class);

    private final Class<? extends Listener> listenerType;

    TrackEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
