/*
 * Maps nine playback events to listener interfaces, from PLAY with OnPositionListener to
 * PLAYBACK_RATE_CHANGED with OnRateChangedListener; getListenerType returns the stored class.
 */
package player.events;

import player.listener.OnErrorListener;
import player.listener.OnErrorMessageListener;
import player.listener.OnPlaybackRateListener;
import player.listener.OnPositionListener;
import player.listener.OnRateChangedListener;
import player.listener.OnReadyListener;
import player.listener.OnSeekListener;
import player.listener.OnSizeListener;
import player.listener.OnViewportListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum PlayerEventType implements EventType {
    /**
     * Ordinals run from 0 for PLAY up to 8 for PLAYBACK_RATE_CHANGED. Inserting a constant before
     * any of them shifts every later ordinal by one.
     */
    PLAY(OnPositionListener.class),
    PAUSE(OnSizeListener.class),
    BUFFER(OnViewportListener.class),
    IDLE(OnSeekListener.class),
    COMPLETE(OnReadyListener.class),
    FIRST_FRAME(OnPlaybackRateListener.class),
    ERROR(OnErrorListener.class),
    WARNING(OnErrorMessageListener.class),
    PLAYBACK_RATE_CHANGED(OnRateChangedListener.class);

    /**
     * The constructor sets this once for each constant, and it never changes afterwards.
     */
    private final Class<? extends Listener> listenerType;

    PlayerEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
