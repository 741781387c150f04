/*
 * Delivers playback events on the handler thread with no playing filter. Ordinal 0 goes as
 * CueStateEvent to OnCueStateListener, 1 as VolumeEvent to OnVolumeListener and 2 as
 * LabelCountEvent to OnLabelCountListener.
 */
package app.dispatch;

import player.model.Listener;
import player.model.LabelCountEvent;
import player.model.PlayerEvent;
import player.model.VolumeEvent;

import player.cue.CueStateEvent;
import player.cue.OnCueStateListener;
import player.events.PlaybackEventType;
import player.listener.OnLabelCountListener;
import player.listener.OnVolumeListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class PlaybackDispatcher extends BaseDispatcher<PlaybackEventType> {
    public PlaybackDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(PlaybackEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // The branches depend on the constant order of PlaybackEventType; other ordinals reach no
        // listener.
        int typeOrdinal = eventType.ordinal();
        if (typeOrdinal == 0) {
            // The cast assumes the poster paired the constant with the matching event class; a
            // mismatch throws ClassCastException on the handler thread.
            CueStateEvent cueStateEvent = (CueStateEvent) event;
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnCueStateListener) it.next()).onCueState(cueStateEvent);
            }
        } else if (typeOrdinal == 1) {
            VolumeEvent volumeEvent = (VolumeEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnVolumeListener) it2.next()).onVolume(volumeEvent);
            }
        } else if (typeOrdinal == 2) {
            LabelCountEvent labelCountEvent = (LabelCountEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnLabelCountListener) it3.next()).onLabelCount(labelCountEvent);
            }
        }
    }
}
