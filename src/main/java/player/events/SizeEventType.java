package player.events;

import player.listener.OnActiveListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum SizeEventType implements EventType {
    FULLSCREEN(OnActiveListener.class);

    private final Class<? extends Listener> listenerType;

    SizeEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
