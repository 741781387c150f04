/*
 * Delivers range, entry and indexed-range events on the handler thread without a playing filter.
 * The QualityEventType ordinal picks the event class and listener method. Listeners were checked
 * against the constant's interface at register time, so the listener casts hold as long as
 * registration goes through BaseDispatcher.
 */
package app.dispatch;

import player.model.EntriesEvent;
import player.model.IndexedRangeEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.RangesEvent;

import player.events.QualityEventType;
import player.listener.OnEntriesListener;
import player.listener.OnIndexedRangeListener;
import player.listener.OnRangesListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Dispatcher for range, entry and indexed range callbacks
 */
public final class TimelineDispatcher extends BaseDispatcher<QualityEventType> {
    public TimelineDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(QualityEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // Ordinal 0 delivers ranges, 1 delivers entries and 2 delivers indexed ranges. Reordering
        // QualityEventType constants sends events to the wrong listeners.
        int typeOrdinal = eventType.ordinal();
        if (typeOrdinal == 0) {
            // A mismatched event class throws ClassCastException on the handler thread before any
            // listener in the set is called.
            RangesEvent rangesEvent = (RangesEvent) event;
            Iterator<Listener> it = listeners.iterator();
            // The snapshot iterator keeps this pass stable if listeners change the set while being
            // called.
            while (it.hasNext()) {
                ((OnRangesListener) it.next()).onRanges(rangesEvent);
            }
        } else if (typeOrdinal == 1) {
            EntriesEvent entriesEvent = (EntriesEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnEntriesListener) it2.next()).onEntries(entriesEvent);
            }
        } else if (typeOrdinal == 2) {
            IndexedRangeEvent indexedRangeEvent = (IndexedRangeEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnIndexedRangeListener) it3.next()).onIndexedRange(indexedRangeEvent);
            }
        }
    }
}
