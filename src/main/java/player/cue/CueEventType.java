package player.cue;

import player.events.EventType;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum CueEventType implements EventType {
    SEEK_RANGE(OnCueUpdateListener.class);

    private final Class<? extends Listener> listenerType;

    CueEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
