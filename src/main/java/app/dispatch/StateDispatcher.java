/*
 * Delivers time-type events through the playing filter of FilteredDispatcher. Each event is cast
 * to the class for its ordinal, and the matching listener method is called on every registered
 * listener. The enabled list is empty, so every event posted while the playing flag is set is
 * dropped. Only events whose task runs while the flag is clear reach listeners.
 */
package app.dispatch;

import player.model.Listener;
import player.model.PlayerEvent;
import player.model.RatioEvent;
import player.model.TimeRangeEvent;
import player.model.VolumeChangedEvent;

import player.events.TimeEventType;
import player.listener.OnRatioListener;
import player.listener.OnTimeRangeListener;
import player.listener.OnVolumeChangedListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class StateDispatcher extends FilteredDispatcher<TimeEventType> {
    public StateDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdDispatcher adDispatcher) {
        // Because the array is empty, no TimeEventType passes the filter while playing.
        super(handler, playlistDispatcher, adDispatcher, new TimeEventType[0]);
    }

    @Override
    final void dispatchEvent(TimeEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Ordinal 0 is ratio, 1 is volume changed and 2 is time range. The constant order of
        // TimeEventType must match, and other ordinals are ignored.
        if (typeOrdinal == 0) {
            // The cast relies on the poster pairing this constant with a RatioEvent.
            RatioEvent ratioEvent = (RatioEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnRatioListener) it.next()).onRatio(ratioEvent);
            }
        } else if (typeOrdinal == 1) {
            VolumeChangedEvent volumeChangedEvent = (VolumeChangedEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnVolumeChangedListener) it2.next()).onVolumeChanged(volumeChangedEvent);
            }
        } else if (typeOrdinal == 2) {
            TimeRangeEvent timeRangeEvent = (TimeRangeEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnTimeRangeListener) it3.next()).onTimeRange(timeRangeEvent);
            }
        }
    }
}
