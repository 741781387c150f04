/*
 * Delivers ready-stage events on the handler thread. Ordinal 0 goes as ClosedEvent to
 * OnClosedListener, 1 as ReloadEvent to OnReloadListener and 2 as UrlEvent to OnUrlListener. Other
 * ordinals are ignored.
 */
package app.dispatch;

import player.model.ClosedEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.ReloadEvent;
import player.model.UrlEvent;

import player.events.ReadyEventType;
import player.listener.OnClosedListener;
import player.listener.OnReloadListener;
import player.listener.OnUrlListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class ReadyDispatcher extends BaseDispatcher<ReadyEventType> {
    public ReadyDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(ReadyEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // The ordinal tests rely on ReadyEventType keeping its constant order. Reordering it sends
        // events to listeners of the wrong type and makes the casts fail.
        int typeOrdinal = eventType.ordinal();
        if (typeOrdinal == 0) {
            ClosedEvent closedEvent = (ClosedEvent) event;
            Iterator<Listener> it = listeners.iterator();
            // Listeners are called one after another on the handler thread; a listener that throws
            // ends the pass.
            while (it.hasNext()) {
                ((OnClosedListener) it.next()).onClosed(closedEvent);
            }
        } else if (typeOrdinal == 1) {
            ReloadEvent reloadEvent = (ReloadEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnReloadListener) it2.next()).onReload(reloadEvent);
            }
        } else if (typeOrdinal == 2) {
            UrlEvent urlEvent = (UrlEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnUrlListener) it3.next()).onUrl(urlEvent);
            }
        }
    }
}
