/*
 * Lists nine ad events, from AD_BREAK_START through BEFORE_PLAY, and ties each one to the listener
 * interface that getListenerType returns for it.
 */
package player.events;

import player.listener.OnBufferListener;
import player.listener.OnCodeListener;
import player.listener.OnDataListener;
import player.listener.OnIndexListener;
import player.listener.OnItemListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnLevelListener;
import player.listener.OnProgressListener;
import player.listener.OnRangeListener;
import player.model.Listener;

/**
 * Constants in routing order: the dispatcher switches on their ordinals.
 */
public enum AdEventType implements EventType {
    /**
     * Ordinals run from 0 here to 8 at BEFORE_PLAY. Adding a constant anywhere but after
     * BEFORE_PLAY shifts the ordinal of every constant that follows it.
     */
    AD_BREAK_START(OnLevelChangedListener.class),
    AD_BREAK_END(OnLevelListener.class),
    AD_PLAY(OnCodeListener.class),
    AD_PAUSE(OnProgressListener.class),
    AD_COMPLETE(OnIndexListener.class),
    AD_TIME(OnRangeListener.class),
    AD_CLICK(OnDataListener.class),
    AD_IMPRESSION(OnItemListener.class),
    BEFORE_PLAY(OnBufferListener.class);

    private final Class<? extends Listener> listenerType;

    AdEventType(Class<? extends Listener> listenerType) {
        this.listenerType = listenerType;
    }

    /**
     * Returns the class given to the constructor, for example OnCodeListener for AD_PLAY.
     */
    @Override
    public Class<? extends Listener> getListenerType() {
        return listenerType;
    }
}
