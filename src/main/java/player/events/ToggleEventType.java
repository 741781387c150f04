package player.events;

import player.listener.OnFinishedListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum ToggleEventType implements EventType {
    VIEWABLE(OnFinishedListener.class);

    private final Class<? extends Listener> listenerType;

    ToggleEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
