/*
 * Delivers track events on the handler thread with no playing filter. Ordinal 0 goes as StopEvent
 * to OnStopListener and ordinal 1 as StartEvent to OnStartListener; any other ordinal reaches
 * nobody.
 */
package app.dispatch;

import app.components.QualityChannel;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.StartEvent;
import player.model.StopEvent;

import player.events.TrackEventType;
import player.listener.OnStartListener;
import player.listener.OnStopListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class TrackDispatcher extends BaseDispatcher<TrackEventType> implements QualityChannel {
    public TrackDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(TrackEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // The branches follow the constant order of TrackEventType, with stop at 0 and start at 1;
        // reordering those constants misroutes the casts.
        if (typeOrdinal == 0) {
            StopEvent stopEvent = (StopEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnStopListener) it.next()).onStop(stopEvent);
            }
        } else if (typeOrdinal == 1) {
            StartEvent startEvent = (StartEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnStartListener) it2.next()).onStart(startEvent);
            }
        }
    }
}
