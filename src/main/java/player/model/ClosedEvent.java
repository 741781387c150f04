/*
 * Event with no payload of its own; only the player context is held.
 */
package player.model;

import core.PlayerContext;

public class ClosedEvent extends PlayerEvent {
    public ClosedEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
