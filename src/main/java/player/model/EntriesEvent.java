/*
 * Event pairing the player context with one int, fixed at construction and returned by getEntries.
 */
package player.model;

import core.PlayerContext;

public class EntriesEvent extends PlayerEvent {
    private final int entries;

    public EntriesEvent(PlayerContext playerContext, int i) {
        super(playerContext);
        this.entries = i;
    }

    public int getEntries() {
        return this.entries;
    }
}
