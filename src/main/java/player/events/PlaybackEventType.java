/*
 * Maps SETUP, READY and SETUP_ERROR to listener interfaces. SETUP's interface is
 * OnCueStateListener, whose onCueState takes a CueStateEvent holding a PlayerConfig.
 */
package player.events;

import player.cue.OnCueStateListener;
import player.listener.OnLabelCountListener;
import player.listener.OnVolumeListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum PlaybackEventType implements EventType {
    /**
     * Ordinals 0, 1 and 2 follow declaration order, so new constants go after SETUP_ERROR.
     */
    SETUP(OnCueStateListener.class),
    READY(OnVolumeListener.class),
    SETUP_ERROR(OnLabelCountListener.class);

    private final Class<? extends Listener> listenerType;

    PlaybackEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
