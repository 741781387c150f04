/*
 * Event pairing the player context with one int index, fixed at construction and returned by
 * getIndex.
 */
package player.model;

import core.PlayerContext;

public class IndexChangedEvent extends PlayerEvent {
    private final int index;

    public IndexChangedEvent(PlayerContext playerContext, int i) {
        super(playerContext);
        this.index = i;
    }

    public int getIndex() {
        return this.index;
    }
}
