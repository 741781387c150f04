/*
 * Fans each ad event out to the listeners registered for its type. The constant's ordinal picks
 * one of nine branches. Each branch casts the event once to that branch's event class, then calls
 * one callback on every listener in the given set. The handler is only handed on to
 * BaseDispatcher, and this class keeps no state of its own.
 */
package app.dispatch;

import player.model.BufferEvent;
import player.model.CodeEvent;
import player.model.DataEvent;
import player.model.IndexEvent;
import player.model.ItemEvent;
import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.ProgressEvent;
import player.model.RangeEvent;

import player.events.AdEventType;
import player.listener.OnBufferListener;
import player.listener.OnCodeListener;
import player.listener.OnDataListener;
import player.listener.OnIndexListener;
import player.listener.OnItemListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnLevelListener;
import player.listener.OnProgressListener;
import player.listener.OnRangeListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * Routes ad break, ad playback, click, impression and before-play events.
 */
public final class AdDispatcher extends BaseDispatcher<AdEventType> {
    /**
     * The handler is passed unchanged to BaseDispatcher; nothing else is stored here.
     */
    public AdDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatchToListeners(AdEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // Branches are tied to positions in AdEventType, so reordering or inserting constants
        // there sends events to a different cast and callback.
        int typeOrdinal = eventType.ordinal();
        // Branches follow the constant order of AdEventType. Other ordinals are ignored.
        if (typeOrdinal == 0) {
            // The event for ordinal 0 must be a LevelChangedEvent, or the cast throws
            // ClassCastException before any listener is called.
            LevelChangedEvent levelChangedEvent = (LevelChangedEvent) event;
            // Each listener must implement OnLevelChangedListener; one that doesn't throws
            // ClassCastException mid-loop, and the listeners after it are not called.
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                ((OnLevelChangedListener) it.next()).onLevelChanged(levelChangedEvent);
            }
        } else if (typeOrdinal == 1) {
            LevelEvent levelEvent = (LevelEvent) event;
            Iterator<Listener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((OnLevelListener) it2.next()).onLevel(levelEvent);
            }
        } else if (typeOrdinal == 2) {
            // AdsManager and AdController register for AD_PLAY as OnCodeListener, and only this
            // branch calls onCode.
            CodeEvent codeEvent = (CodeEvent) event;
            Iterator<Listener> it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((OnCodeListener) it3.next()).onCode(codeEvent);
            }
        } else if (typeOrdinal == 3) {
            ProgressEvent progressEvent = (ProgressEvent) event;
            Iterator<Listener> it4 = listeners.iterator();
            while (it4.hasNext()) {
                ((OnProgressListener) it4.next()).onProgress(progressEvent);
            }
        } else if (typeOrdinal == 4) {
            // AdController also registers for AD_COMPLETE and AD_BREAK_END; onIndex here and
            // onLevel at ordinal 1 both clear its keep-screen-on flag.
            IndexEvent indexEvent = (IndexEvent) event;
            Iterator<Listener> it5 = listeners.iterator();
            while (it5.hasNext()) {
                ((OnIndexListener) it5.next()).onIndex(indexEvent);
            }
        } else if (typeOrdinal == 5) {
            RangeEvent rangeEvent = (RangeEvent) event;
            Iterator<Listener> it6 = listeners.iterator();
            while (it6.hasNext()) {
                ((OnRangeListener) it6.next()).onRange(rangeEvent);
            }
        } else if (typeOrdinal == 6) {
            DataEvent dataEvent = (DataEvent) event;
            // With an empty listener set the loop calls nothing, but the event is still cast.
            Iterator<Listener> it7 = listeners.iterator();
            while (it7.hasNext()) {
                ((OnDataListener) it7.next()).onData(dataEvent);
            }
        } else if (typeOrdinal == 7) {
            ItemEvent itemEvent = (ItemEvent) event;
            Iterator<Listener> it8 = listeners.iterator();
            while (it8.hasNext()) {
                ((OnItemListener) it8.next()).onItem(itemEvent);
            }
        } else if (typeOrdinal == 8) {
            // This is the last branch: an ordinal of 9 or more reaches no listener and throws
            // nothing.
            BufferEvent bufferEvent = (BufferEvent) event;
            Iterator<Listener> it9 = listeners.iterator();
            while (it9.hasNext()) {
                ((OnBufferListener) it9.next()).onBuffer(bufferEvent);
            }
        }
    }
}
