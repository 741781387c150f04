package player.feed;

/**
 * What the related feed says about itself, handed to the feed's listeners when it loads.
 */
public final class FeedInfoEvent {
    public final Feed feed;

    public FeedInfoEvent(Feed feed) {
        this.feed = feed;
    }

    public static final class Feed {
        public final String title;

        public Feed(String title) {
            this.title = title;
        }
    }
}
