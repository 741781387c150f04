/*
 * Fans audio events out by ordinal. Ordinal 0 casts to TracksListEvent and calls onTracksList;
 * ordinal 1 casts to CountEvent and calls onCount. Either way, every listener in the set is called
 * once.
 */
package app.dispatch;

import player.model.CountEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.TracksListEvent;

import player.events.AudioEventType;
import player.listener.OnCountListener;
import player.listener.OnTracksListListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Routes audio track list and audio track change events.
 */
public final class AudioDispatcher extends BaseDispatcher<AudioEventType> {
    public AudioDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(AudioEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of AudioEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            // Each listener must implement OnTracksListListener; one of another kind throws
            // ClassCastException and skips the listeners after it.
            TracksListEvent tracksListEvent = (TracksListEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnTracksListListener) it.next()).onTracksList(tracksListEvent);
            }
        } else if (typeOrdinal == 1) {
            // Any ordinal above 1 falls through both branches and is dropped without error.
            CountEvent countEvent = (CountEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnCountListener) it2.next()).onCount(countEvent);
            }
        }
    }
}
