/*
 * Maps VOLUME to OnPositionChangedListener and MUTE to OnPauseListener; each constant keeps its
 * class in a final field.
 */
package player.events;

import player.listener.OnPauseListener;
import player.listener.OnPositionChangedListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum VolumeEventType implements EventType {
    /**
     * VOLUME is ordinal 0 and MUTE is 1; new constants go after MUTE.
     */
    VOLUME(OnPositionChangedListener.class),
    MUTE(OnPauseListener.class);

    private final Class<? extends Listener> listenerType;

    VolumeEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
