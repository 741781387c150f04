/*
 * Keeps the player context and the int index; the two strings passed in are not stored.
 */
package player.model;

import core.PlayerContext;

public class IndexEvent extends PlayerEvent {
    private final int index;

    public IndexEvent(PlayerContext playerContext, int i, String str, String str2) {
        super(playerContext);
        this.index = i;
    }

    public int getIndex() {
        return this.index;
    }
}
