/*
 * Maps LEVELS to OnRangesListener, LEVELS_CHANGED to OnEntriesListener and VISUAL_QUALITY to
 * OnIndexedRangeListener; the constructor stores each class.
 */
package player.events;

import player.listener.OnEntriesListener;
import player.listener.OnIndexedRangeListener;
import player.listener.OnRangesListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum QualityEventType implements EventType {
    /**
     * LEVELS is ordinal 0, LEVELS_CHANGED is 1 and VISUAL_QUALITY is 2; new constants belong after
     * the last one.
     */
    LEVELS(OnRangesListener.class),
    LEVELS_CHANGED(OnEntriesListener.class),
    VISUAL_QUALITY(OnIndexedRangeListener.class);

    private final Class<? extends Listener> listenerType;

    QualityEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
