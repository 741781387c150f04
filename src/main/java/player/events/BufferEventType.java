/*
 * Has one constant, BUFFER_CHANGE, whose listener type is OnProgressRangeListener; getListenerType
 * returns that class.
 */
package player.events;

import player.listener.OnProgressRangeListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum BufferEventType implements EventType {
    /**
     * This is ordinal 0, and new constants go after it so that it keeps that value.
     */
    BUFFER_CHANGE(OnProgressRangeListener.class);

    private final Class<? extends Listener> listenerType;

    BufferEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
