package player.feed;

import ads.Segment;

import java.util.List;

/**
 * The related feed's items, handed to the feed's listeners.
 */
public final class FeedItemsEvent {
    public final List<Segment> items;

    public FeedItemsEvent(List<Segment> items) {
        this.items = items;
    }
}
