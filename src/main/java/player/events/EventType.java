package player.events;

import player.model.Listener;

/**
 * An event family's constant; it names the listener interface that its listeners must implement.
 */
public interface EventType {
    Class<? extends Listener> getListenerType();
}
