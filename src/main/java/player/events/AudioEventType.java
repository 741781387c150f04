/*
 * Names the listener interface for each of the two audio events: AUDIO_TRACKS takes
 * OnTracksListListener and AUDIO_TRACK_CHANGED takes OnCountListener.
 */
package player.events;

import player.listener.OnCountListener;
import player.listener.OnTracksListListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum AudioEventType implements EventType {
    /**
     * This is ordinal 0 and AUDIO_TRACK_CHANGED is 1, so reordering them changes the numbers the
     * dispatcher sees.
     */
    AUDIO_TRACKS(OnTracksListListener.class),
    AUDIO_TRACK_CHANGED(OnCountListener.class);

    private final Class<? extends Listener> listenerType;

    AudioEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
