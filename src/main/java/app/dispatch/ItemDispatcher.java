/*
 * Delivers item events through the playing filter. Ordinal 0 is cast to CueEvent for OnCueListener
 * and ordinal 1 to SourceEvent for OnSourceListener. Other ordinals are ignored.
 */
package app.dispatch;

import player.model.CueEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.SourceEvent;

import player.events.ItemEventType;
import player.listener.OnCueListener;
import player.listener.OnSourceListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class ItemDispatcher extends FilteredDispatcher<ItemEventType> {
    public ItemDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdDispatcher adDispatcher) {
        // With an empty enabled list, no item event is delivered while the playing flag is set.
        // Such events are dropped, not held for later.
        super(handler, playlistDispatcher, adDispatcher, new ItemEventType[0]);
    }

    @Override
    final void dispatchEvent(ItemEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // Ordinals are matched against the constant order of ItemEventType, so reordering it
        // misroutes the casts.
        int typeOrdinal = eventType.ordinal();
        if (typeOrdinal == 0) {
            CueEvent cueEvent = (CueEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnCueListener) it.next()).onCue(cueEvent);
            }
        } else if (typeOrdinal == 1) {
            SourceEvent sourceEvent = (SourceEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnSourceListener) it2.next()).onSource(sourceEvent);
            }
        }
    }
}
