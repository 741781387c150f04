/*
 * Delivers control events on the handler thread by constant ordinal: 0 is cast to SegmentListEvent
 * for OnSegmentListListener, 1 to LabelEvent for OnLabelListener and 2 to SegmentEvent for
 * OnSegmentListener.
 */
package app.dispatch;

import player.model.Listener;
import player.model.LabelEvent;
import player.model.PlayerEvent;
import player.model.SegmentEvent;
import player.model.SegmentListEvent;

import player.events.ControlEventType;
import player.listener.OnLabelListener;
import player.listener.OnSegmentListListener;
import player.listener.OnSegmentListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Handles segment list, label and segment callbacks
 */
public final class ControlDispatcher extends BaseDispatcher<ControlEventType> {
    public ControlDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(ControlEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // Ordinals other than 0 to 2 match no branch and reach no listener. Each cast relies on
        // the posted event matching its constant; otherwise it throws ClassCastException on the
        // handler thread.
        int typeOrdinal = eventType.ordinal();
        if (typeOrdinal == 0) {
            SegmentListEvent segmentListEvent = (SegmentListEvent) event;
            Iterator<Listener> it = listeners.iterator();
            // The iterator walks a snapshot of the CopyOnWriteArraySet in insertion order, so
            // changes made by listeners do not affect this pass.
            while (it.hasNext()) {
                ((OnSegmentListListener) it.next()).onSegmentList(segmentListEvent);
            }
        } else if (typeOrdinal == 1) {
            LabelEvent labelEvent = (LabelEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnLabelListener) it2.next()).onLabel(labelEvent);
            }
        } else if (typeOrdinal == 2) {
            SegmentEvent segmentEvent = (SegmentEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnSegmentListener) it3.next()).onSegment(segmentEvent);
            }
        }
    }
}
