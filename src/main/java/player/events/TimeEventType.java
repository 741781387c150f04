/*
 * Maps SEEK to OnRatioListener, SEEKED to OnVolumeChangedListener and TIME to OnTimeRangeListener;
 * getListenerType returns the class stored for each.
 */
package player.events;

import player.listener.OnRatioListener;
import player.listener.OnTimeRangeListener;
import player.listener.OnVolumeChangedListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum TimeEventType implements EventType {
    /**
     * SEEK is ordinal 0, SEEKED is 1 and TIME is 2; moving any of them changes its ordinal.
     */
    SEEK(OnRatioListener.class),
    SEEKED(OnVolumeChangedListener.class),
    TIME(OnTimeRangeListener.class);

    private final Class<? extends Listener> listenerType;

    TimeEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
