/*
 * Event type carrying nothing beyond the player context.
 */
package player.model;

import core.PlayerContext;

public class ReadyEvent extends PlayerEvent {
    public ReadyEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
