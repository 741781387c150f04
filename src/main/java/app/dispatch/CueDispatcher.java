/*
 * Delivers cue updates on the handler thread: for ordinal 0 the event is cast to CueUpdateEvent
 * and passed to each OnCueUpdateListener, and other ordinals are ignored.
 */
package app.dispatch;

import app.components.TimeChannel;
import player.model.Listener;
import player.model.PlayerEvent;

import player.cue.CueEventType;
import player.cue.CueUpdateEvent;
import player.cue.OnCueUpdateListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class CueDispatcher extends BaseDispatcher<CueEventType> implements TimeChannel {
    public CueDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(CueEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        if (eventType.ordinal() == 0) {
            CueUpdateEvent cueUpdateEvent = (CueUpdateEvent) event;
            // The iterator reads a snapshot, so listeners added or removed during these calls do
            // not change this pass.
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnCueUpdateListener) it.next()).onCueUpdate(cueUpdateEvent);
            }
        }
    }
}
