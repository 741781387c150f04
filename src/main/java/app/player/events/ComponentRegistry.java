package app.player.events;

import java.util.ArrayList;
import java.util.List;

import player.core.PlayerContext;
import app.components.EventChannel;
import app.components.TimeChannel;
import app.components.StateChannel;
import app.components.QualityChannel;
import app.components.StateListener;
import app.dispatch.AdEventType;
import app.dispatch.DeviceStateEventType;
import app.dispatch.ItemDispatcher;
import app.dispatch.ControlDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.TimelineDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.dispatch.FilteredDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.ReadyDispatcher;

public final class ComponentRegistry {
    /**
     * Three of the channels are also kept as typed fields. All eighteen are added to entries, in
     * argument order, and from there to listeners.
     */
    public ComponentRegistry(
            EventChannel<AdEventType> adDispatcher,
            EventChannel<ItemDispatcher> bufferDispatcher,
            StateChannel stateDispatcher,
            EventChannel<app.dispatch.TracksEventType> configDispatcher,
            EventChannel<app.dispatch.ProgressEventType> captionsDispatcher,
            EventChannel<app.dispatch.TrackListEventType> cacheDispatcher,
            EventChannel<app.dispatch.ControlsEventType> chromeDispatcher,
            TimeChannel timeDispatcher,
            QualityChannel playbackDispatcher,
            EventChannel<MessageDispatcher> eventDispatcher,
            EventChannel<ControlDispatcher> deviceDispatcher,
            EventChannel<PlaybackDispatcher> captionsSource,
            EventChannel<TimelineDispatcher> selectorDispatcher,
            EventChannel<SizeDispatcher> scaleDispatcher,
            EventChannel<StateDispatcher> frameDispatcher,
            EventChannel<FilteredDispatcher> setupDispatcher,
            EventChannel<PlaylistDispatcher> streamDispatcher,
            EventChannel<DeviceStateEventType> tracksDispatcher,
            ArrayList<PlayerContext.Listener> listeners
    ) {
        // Typed access to these three channels avoids searching entries. They are still registered
        // below like every other channel.
        this.stateSink = stateDispatcher;
        this.timeSink = timeDispatcher;
        this.qualitySink = playbackDispatcher;

        ArrayList<StateListener> state = new ArrayList<>();
        // The add order here sets the order in which channels are appended to the caller's
        // listeners list.
        entries.add(adDispatcher);
        entries.add(bufferDispatcher);
        entries.add(stateDispatcher);
        entries.add(configDispatcher);
        entries.add(captionsDispatcher);
        entries.add(cacheDispatcher);
        entries.add(chromeDispatcher);
        entries.add(timeDispatcher);
        entries.add(playbackDispatcher);
        entries.add(eventDispatcher);
        entries.add(deviceDispatcher);
        entries.add(captionsSource);
        entries.add(selectorDispatcher);
        entries.add(scaleDispatcher);
        entries.add(frameDispatcher);
        entries.add(setupDispatcher);
        entries.add(streamDispatcher);
        entries.add(tracksDispatcher);

        // every channel is registered; those that also track state are collected separately
        for (EventChannel<? extends ReadyDispatcher> d : entries) {
            // The caller's list is changed in place, so it must be mutable and non-null. Nothing
            // checks for duplicates: reusing the same list for a second registry adds every
            // channel again.
            listeners.add(d);
            // Only channels that implement StateListener are collected. If none do, stateListeners
            // is an empty list.
            if (d instanceof StateListener) state.add((StateListener) d);
        }
        stateListeners = state;
    }

    /* --- Publics --- */
    public final StateChannel stateSink;
    public final TimeChannel timeSink;
    public final QualityChannel qualitySink;

    public final List<StateListener> stateListeners;

    /* --- Internals --- */
    private List<EventChannel<? extends ReadyDispatcher>> entries = new ArrayList<>();
}
