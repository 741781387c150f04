/*
 * Delivers ActiveEvent to each OnActiveListener on the handler thread for the SizeEventType
 * constant with ordinal 0. Other constants are ignored.
 */
package app.dispatch;

import player.model.ActiveEvent;
import player.model.Listener;
import player.model.PlayerEvent;

import player.events.SizeEventType;
import player.listener.OnActiveListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class SizeDispatcher extends BaseDispatcher<SizeEventType> {
    public SizeDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(SizeEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        if (eventType.ordinal() == 0) {
            // The cast throws ClassCastException if the event posted with that constant is of
            // another class.
            ActiveEvent activeEvent = (ActiveEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnActiveListener) it.next()).onActive(activeEvent);
            }
        }
    }
}
