/*
 * Maps HOVER, IDLE and CONTROLBAR_VISIBILITY to the listener interfaces given in their constructor
 * calls; getListenerType returns that interface for each one.
 */
package player.events;

import player.listener.OnControlsVisibilityListener;
import player.listener.OnIdleListener;
import player.listener.OnMuteListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum ControlsEventType implements EventType {
    /**
     * HOVER is ordinal 0, IDLE is 1 and CONTROLBAR_VISIBILITY is 2; reordering them changes the
     * number each one carries.
     */
    HOVER(OnControlsVisibilityListener.class),
    IDLE(OnIdleListener.class),
    CONTROLBAR_VISIBILITY(OnMuteListener.class);

    private final Class<? extends Listener> listenerType;

    ControlsEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
