/*
 * Gathers the eighteen event channels passed to the constructor into one registry. Each channel is
 * registered as a listener on the caller's list, and the channels that also implement
 * StateListener are collected separately. The state, time and quality channels are also kept in
 * typed public fields, so callers can use those interfaces without a cast. All work happens in the
 * constructor, after which only final fields are exposed. The order of every list follows the
 * constructor's argument order.
 */
package app.player.events;

import java.util.ArrayList;
import java.util.List;

import core.PlayerContext;
import app.components.EventChannel;
import app.components.TimeChannel;
import app.components.StateChannel;
import app.components.QualityChannel;
import app.components.StateListener;
import player.events.AdEventType;
import player.events.CastEventType;
import player.events.ItemEventType;
import player.events.ControlEventType;
import player.events.PlaybackEventType;
import player.events.QualityEventType;
import player.events.SizeEventType;
import player.events.TimeEventType;
import player.events.VolumeEventType;
import player.events.PlaylistEventType;
import player.events.PlayerEventType;

public final class ComponentRegistry {
    public ComponentRegistry(
            EventChannel<AdEventType> adDispatcher,
            EventChannel<ItemEventType> bufferDispatcher,
            StateChannel stateDispatcher,
            EventChannel<player.events.AudioEventType> configDispatcher,
            EventChannel<player.events.BufferEventType> captionsDispatcher,
            EventChannel<player.events.CaptionsEventType> cacheDispatcher,
            EventChannel<player.events.ControlsEventType> chromeDispatcher,
            TimeChannel timeDispatcher,
            QualityChannel playbackDispatcher,
            EventChannel<PlayerEventType> eventDispatcher,
            EventChannel<ControlEventType> deviceDispatcher,
            EventChannel<PlaybackEventType> captionsSource,
            EventChannel<QualityEventType> selectorDispatcher,
            EventChannel<SizeEventType> scaleDispatcher,
            EventChannel<TimeEventType> frameDispatcher,
            EventChannel<VolumeEventType> setupDispatcher,
            EventChannel<PlaylistEventType> streamDispatcher,
            EventChannel<CastEventType> tracksDispatcher,
            ArrayList<PlayerContext.Listener> listeners
    ) {
        // These three are also added to entries below, so each ends up both in its typed field and
        // in the caller's listeners list.
        this.stateSink = stateDispatcher;
        this.timeSink = timeDispatcher;
        this.qualitySink = playbackDispatcher;

        // This local list is filled during the loop and published as stateListeners only once it
        // is complete.
        ArrayList<StateListener> state = new ArrayList<>();
        // entries already exists here because field initializers run before the constructor body;
        // these adds set the order that the loop below passes on to listeners.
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
        for (EventChannel<?> d : entries) {
            // The caller's list is changed in place; channels are appended after anything it
            // already held.
            listeners.add(d);
            // A null channel would still be added to listeners but fails instanceof, so it is left
            // out of state.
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
    private List<EventChannel<?>> entries = new ArrayList<>();
}
