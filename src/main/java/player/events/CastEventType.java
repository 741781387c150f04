package player.events;

import player.listener.OnEnabledChangedListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum CastEventType implements EventType {
    CAST(OnEnabledChangedListener.class);

    private final Class<? extends Listener> listenerType;

    CastEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
