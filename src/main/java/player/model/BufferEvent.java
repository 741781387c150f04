/*
 * Event type with no data beyond the player context it is built with.
 */
package player.model;

import core.PlayerContext;

public class BufferEvent extends PlayerEvent {
    public BufferEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
