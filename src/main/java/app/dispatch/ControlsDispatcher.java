/*
 * Routes controls events by ordinal to one of three callbacks. Ordinal 0 calls
 * onControlsVisibility with a ControlsVisibilityEvent, 1 calls onIdle with an IdleEvent, and 2
 * calls onMute with a MuteEvent. Each branch casts the event once, then calls every listener in
 * the set.
 */
package app.dispatch;

import player.model.ControlsVisibilityEvent;
import player.model.IdleEvent;
import player.model.Listener;
import player.model.MuteEvent;
import player.model.PlayerEvent;

import player.events.ControlsEventType;
import player.listener.OnControlsVisibilityListener;
import player.listener.OnIdleListener;
import player.listener.OnMuteListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Routes controls visibility, idle and control bar visibility events.
 */
public final class ControlsDispatcher extends BaseDispatcher<ControlsEventType> {
    public ControlsDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(ControlsEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of ControlsEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            ControlsVisibilityEvent controlsVisibilityEvent = (ControlsVisibilityEvent) event;
            // Listeners are called in the set's iteration order; one that throws stops delivery to
            // the listeners after it.
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnControlsVisibilityListener) it.next()).onControlsVisibility(controlsVisibilityEvent);
            }
        } else if (typeOrdinal == 1) {
            // An IdleEvent is required here; any other event class fails before any listener is
            // called.
            IdleEvent idleEvent = (IdleEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnIdleListener) it2.next()).onIdle(idleEvent);
            }
        } else if (typeOrdinal == 2) {
            // Ordinal 2 always takes a MuteEvent and an OnMuteListener, whatever that constant is
            // named; ordinals above 2 are dropped.
            MuteEvent muteEvent = (MuteEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnMuteListener) it3.next()).onMute(muteEvent);
            }
        }
    }
}
