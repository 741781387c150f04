/*
 * Delivers events of the first CastEventType constant, cast to EnabledChangedEvent, to
 * onEnabledChanged on each listener in the set; other constants reach nobody.
 */
package app.dispatch;

import player.model.EnabledChangedEvent;
import player.model.Listener;
import player.model.PlayerEvent;

import player.events.CastEventType;
import player.listener.OnEnabledChangedListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Delivers cast device events only.
 */
public final class CastDispatcher extends BaseDispatcher<CastEventType> {
    public CastDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(CastEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of CastEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            EnabledChangedEvent enabledChangedEvent = (EnabledChangedEvent) event;
            Iterator<Listener> it = listeners.iterator();
            // Each listener must implement OnEnabledChangedListener; one that doesn't throws
            // ClassCastException, and the loop ends there.
            while (it.hasNext()) {
                ((OnEnabledChangedListener) it.next()).onEnabledChanged(enabledChangedEvent);
            }
        }
    }
}
