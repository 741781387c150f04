/*
 * Maps CLOSED, RELOAD and URL to OnClosedListener, OnReloadListener and OnUrlListener;
 * getListenerType returns the class each constant stores.
 */
package player.events;

import player.listener.OnClosedListener;
import player.listener.OnReloadListener;
import player.listener.OnUrlListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum ReadyEventType implements EventType {
    /**
     * Ordinals follow this order from 0 to 2, so new constants should be appended rather than
     * inserted.
     */
    CLOSED(OnClosedListener.class),
    RELOAD(OnReloadListener.class),
    URL(OnUrlListener.class);

    private final Class<? extends Listener> listenerType;

    ReadyEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
