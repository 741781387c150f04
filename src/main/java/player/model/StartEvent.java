/*
 * Event type with nothing beyond the player context.
 */
package player.model;

import core.PlayerContext;

public class StartEvent extends PlayerEvent {
    public StartEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
