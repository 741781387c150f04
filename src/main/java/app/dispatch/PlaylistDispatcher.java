/*
 * Delivers playlist events on the handler thread. Ordinal 0 goes as SegmentsEvent to
 * OnSegmentsListener, 1 as SegmentPositionEvent to OnSegmentPositionListener and 2 as ResumeEvent
 * to OnResumeListener; other ordinals reach nobody. Each FilteredDispatcher registers itself here
 * for PLAYLIST_ITEM, so one of the interfaces FilteredDispatcher implements must match that
 * constant.
 */
package app.dispatch;

import player.model.Listener;
import player.model.PlayerEvent;
import player.model.ResumeEvent;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;

import player.events.PlaylistEventType;
import player.listener.OnResumeListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class PlaylistDispatcher extends BaseDispatcher<PlaylistEventType> {
    public PlaylistDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(PlaylistEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        int typeOrdinal = eventType.ordinal();
        // Listener types were checked at register time, so the listener casts below hold.
        if (typeOrdinal == 0) {
            SegmentsEvent segmentsEvent = (SegmentsEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnSegmentsListener) it.next()).onSegments(segmentsEvent);
            }
        } else if (typeOrdinal == 1) {
            // Any FilteredDispatcher in this set clears its playing flag in onSegmentPosition.
            SegmentPositionEvent segmentPositionEvent = (SegmentPositionEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnSegmentPositionListener) it2.next()).onSegmentPosition(segmentPositionEvent);
            }
        } else if (typeOrdinal == 2) {
            ResumeEvent resumeEvent = (ResumeEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnResumeListener) it3.next()).onResume(resumeEvent);
            }
        }
    }
}
