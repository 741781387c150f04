/*
 * Sends caption events to listeners by ordinal. Ordinal 0 delivers a TracksEvent to onTracks, and
 * ordinal 1 delivers an IndexChangedEvent to onIndexChanged. Each listener in the set is called
 * once per event.
 */
package app.dispatch;

import player.model.IndexChangedEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.TracksEvent;

import player.events.CaptionsEventType;
import player.listener.OnIndexChangedListener;
import player.listener.OnTracksListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Routes caption list and caption change events.
 */
public final class CaptionsDispatcher extends BaseDispatcher<CaptionsEventType> {
    public CaptionsDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(CaptionsEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of CaptionsEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            // A wrong event class fails here, before the loop, so no listener is called. A wrong
            // listener class fails inside the loop, after the earlier listeners have already run.
            TracksEvent tracksEvent = (TracksEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnTracksListener) it.next()).onTracks(tracksEvent);
            }
        } else if (typeOrdinal == 1) {
            IndexChangedEvent indexChangedEvent = (IndexChangedEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            // Listeners are called in the set's own iteration order, which this code does not
            // choose.
            while (it2.hasNext()) {
                ((OnIndexChangedListener) it2.next()).onIndexChanged(indexChangedEvent);
            }
        }
    }
}
