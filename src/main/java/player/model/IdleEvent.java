/*
 * Event type with no data beyond the player context.
 */
package player.model;

import core.PlayerContext;

public class IdleEvent extends PlayerEvent {
    public IdleEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
