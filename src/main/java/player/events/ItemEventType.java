/*
 * Ties CUE_EVENT to OnCueListener and SOURCE to OnSourceListener; each constant stores its class
 * in a final field that getListenerType reads.
 */
package player.events;

import player.listener.OnCueListener;
import player.listener.OnSourceListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum ItemEventType implements EventType {
    /**
     * This is ordinal 0 and SOURCE is 1; appending new constants keeps them.
     */
    CUE_EVENT(OnCueListener.class),
    SOURCE(OnSourceListener.class);

    private final Class<? extends Listener> listenerType;

    ItemEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
