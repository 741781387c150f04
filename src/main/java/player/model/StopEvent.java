/*
 * Event type carrying only the player context.
 */
package player.model;

import core.PlayerContext;

public class StopEvent extends PlayerEvent {
    public StopEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
