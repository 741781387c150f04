/*
 * Event type with no payload beyond the player context.
 */
package player.model;

import core.PlayerContext;

public class SeekStartEvent extends PlayerEvent {
    public SeekStartEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
