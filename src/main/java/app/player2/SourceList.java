/*
 * Keeps the list of selectable quality levels, rebuilt from each ranges event, and which one is
 * current.
 */
package app.player2;

import java.util.ArrayList;
import java.util.List;

import js.JsRunner;
import player.listener.OnRangesListener;
import player.model.RangesEvent;
import ranges.MediaRange;
import sources.MediaSource;

public final class SourceList implements OnRangesListener {
    final List<SourceRendition> items = new ArrayList<>();
    public final JsRunner bridge;

    public SourceRendition current;

    public SourceList(JsRunner bridge) {
        this.bridge = bridge;
    }

    /**
     * The levels the playback offers replace the list; the one at the event's position is current.
     */
    @Override
    public void onRanges(RangesEvent rangesEvent) {
        items.clear();
        current = null;
        List<MediaRange> ranges = rangesEvent.getRanges();
        // A null range list yields an empty list; each item gets the range's label and an empty
        // source array.
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            items.add(new SourceRendition(ranges.get(i).getLabel(), i == rangesEvent.getPosition(), new MediaSource[0]));
        }
        // Three ranges with position 1 make the second item default and current; a position of -1
        // or 3 leaves current null and no item default.
        if (rangesEvent.getPosition() >= 0 && rangesEvent.getPosition() < items.size()) {
            current = items.get(rangesEvent.getPosition());
        }
    }
}
