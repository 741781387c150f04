/*
 * Event type with no data beyond the player context.
 */
package player.model;

import core.PlayerContext;

public class ReloadEvent extends PlayerEvent {
    public ReloadEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
