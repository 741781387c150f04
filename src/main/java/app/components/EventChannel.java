package app.components;

import app.dispatch.EventSource;
import core.PlayerContext;
import player.events.EventType;

/**
 * The dispatchers' common type: the player's channel for one family of events.
 */
public interface EventChannel<T extends Enum<T> & EventType> extends EventSource<T>, PlayerContext.Listener {
}
