/*
 * Final event carrying two ints and a MediaRange: getIndex returns the first int, getRange the
 * second, and getCount the MediaRange passed last.
 */
package player.model;

import core.PlayerContext;
import ranges.MediaRange;

public final class IndexedRangeEvent extends PlayerEvent {
    private final MediaRange count;
    private final int index;
    private final int range;

    public IndexedRangeEvent(PlayerContext playerContext, int i, int i2, MediaRange mediaRange) {
        super(playerContext);
        this.index = i;
        this.range = i2;
        this.count = mediaRange;
    }

    public final int getIndex() {
        return this.index;
    }

    public final MediaRange getCount() {
        return this.count;
    }

    public final int getRange() {
        return this.range;
    }
}
