/*
 * Event pairing the player context with one int, fixed at construction and returned by getCount.
 */
package player.model;

import core.PlayerContext;

public class CountEvent extends PlayerEvent {
    private final int count;

    public CountEvent(PlayerContext playerContext, int i) {
        super(playerContext);
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }
}
