/*
 * Passes events of the first BufferEventType constant, as a ProgressRangeEvent, to each listener's
 * onProgressRange; any other constant reaches nobody.
 */
package app.dispatch;

import player.model.Listener;
import player.model.PlayerEvent;
import player.model.ProgressRangeEvent;

import player.events.BufferEventType;
import player.listener.OnProgressRangeListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Delivers buffer change events only.
 */
public final class BufferDispatcher extends BaseDispatcher<BufferEventType> {
    public BufferDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(BufferEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of BufferEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            // The cast needs a ProgressRangeEvent; any other event class throws ClassCastException
            // before any listener is called.
            ProgressRangeEvent progressRangeEvent = (ProgressRangeEvent) event;
            Iterator<Listener> it = listeners.iterator();
            // With an empty set, nothing is called and nothing fails.
            while (it.hasNext()) {
                ((OnProgressRangeListener) it.next()).onProgressRange(progressRangeEvent);
            }
        }
    }
}
