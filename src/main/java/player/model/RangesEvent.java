/*
 * Event holding a list of media ranges and an int position; the list is kept as passed, so later
 * changes to it show through getRanges.
 */
package player.model;

import core.PlayerContext;
import ranges.MediaRange;

import java.util.List;

public class RangesEvent extends PlayerEvent {
    private final List<MediaRange> ranges;
    private final int position;

    public RangesEvent(PlayerContext playerContext, List<MediaRange> list, int i) {
        super(playerContext);
        this.ranges = list;
        this.position = i;
    }

    public int getPosition() {
        return this.position;
    }

    public List<MediaRange> getRanges() {
        return this.ranges;
    }
}
