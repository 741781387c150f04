/*
 * Event pairing the player context with an int position, fixed at construction.
 */
package player.model;

import core.PlayerContext;

public class PositionChangedEvent extends PlayerEvent {
    private final int position;

    public PositionChangedEvent(PlayerContext playerContext, int i) {
        super(playerContext);
        this.position = i;
    }

    public int getPosition() {
        return this.position;
    }
}
