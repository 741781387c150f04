/*
 * Adds a playing flag to the base dispatcher. While the flag is set, only event types in the
 * constructor's list are delivered. The flag becomes true only when a LevelChangedEvent reports
 * level 3. It becomes false on any other level, a LevelEvent or a SegmentPositionEvent. Subclasses
 * implement dispatchEvent instead of dispatchToListeners.
 */
package app.dispatch;

import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.Listener;
import player.model.PlayerEvent;
import player.model.SegmentPositionEvent;

import player.events.AdEventType;
import player.events.EventType;
import player.events.PlaylistEventType;

import player.listener.OnLevelChangedListener;
import player.listener.OnLevelListener;
import player.listener.OnSegmentPositionListener;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class FilteredDispatcher<T extends Enum<T> & EventType> extends BaseDispatcher<T> implements OnLevelListener, OnLevelChangedListener, OnSegmentPositionListener {
    private boolean playing;
    private List<T> enabledTypes;

    public FilteredDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdDispatcher adDispatcher, T[] types) {
        super(handler);
        this.enabledTypes = Arrays.asList(types);
        // Each register runs checkListener, so this class must implement the listener interface
        // those constants declare, or construction throws.
        playlistDispatcher.register(PlaylistEventType.PLAYLIST_ITEM, this);
        adDispatcher.register(AdEventType.AD_BREAK_START, this);
        adDispatcher.register(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public void onLevelChanged(LevelChangedEvent levelChangedEvent) {
        this.playing = levelChangedEvent.getLevel() == 3;
    }

    abstract void dispatchEvent(T t, Set<Listener> set, PlayerEvent playerEvent);

    @Override
    public void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        this.playing = false;
    }

    @Override
    final void dispatchToListeners(T eventType, Set<Listener> listeners, PlayerEvent event) {
        // While playing, only the enabled types are passed on.
        boolean isAllowedEvent = this.enabledTypes.contains(eventType);
        // The flag is read when the queued task runs, not when the event was posted.
        if (!this.playing || isAllowedEvent) {
            dispatchEvent(eventType, listeners, event);
        }
    }

    @Override
    public void onLevel(LevelEvent levelEvent) {
        this.playing = false;
    }
}
