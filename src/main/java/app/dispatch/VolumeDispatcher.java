/*
 * Routes volume events by ordinal. Ordinal 0 casts to PositionChangedEvent and calls
 * onPositionChanged, and ordinal 1 casts to PauseEvent and calls onPause, on each listener in the
 * set.
 */
package app.dispatch;

import player.model.Listener;
import player.model.PauseEvent;
import player.model.PlayerEvent;
import player.model.PositionChangedEvent;

import player.events.VolumeEventType;
import player.listener.OnPauseListener;
import player.listener.OnPositionChangedListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Routes volume and mute events.
 */
public final class VolumeDispatcher extends BaseDispatcher<VolumeEventType> {
    public VolumeDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(VolumeEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of VolumeEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            // Listeners here must implement OnPositionChangedListener; an event of another class
            // at ordinal 0 throws ClassCastException before the loop starts.
            PositionChangedEvent positionChangedEvent = (PositionChangedEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnPositionChangedListener) it.next()).onPositionChanged(positionChangedEvent);
            }
        } else if (typeOrdinal == 1) {
            // With an empty listener set, nothing is called, though the event is still cast.
            PauseEvent pauseEvent = (PauseEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnPauseListener) it2.next()).onPause(pauseEvent);
            }
        }
    }
}
