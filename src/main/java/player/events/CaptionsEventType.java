/*
 * Ties CAPTIONS_LIST to OnTracksListener and CAPTIONS_CHANGED to OnIndexChangedListener;
 * getListenerType returns the class each constant was built with.
 */
package player.events;

import player.listener.OnIndexChangedListener;
import player.listener.OnTracksListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum CaptionsEventType implements EventType {
    /**
     * This is ordinal 0 and CAPTIONS_CHANGED is 1; appending new constants keeps both values.
     */
    CAPTIONS_LIST(OnTracksListener.class),
    CAPTIONS_CHANGED(OnIndexChangedListener.class);

    private final Class<? extends Listener> listenerType;

    CaptionsEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
