package app.player.ui;

import app.dispatch.UiDispatcher;
import player.related.FeedAnalytics;

/**
 * The playlist overlay: hidden until the user opens it; each opening and closing is reported
 * through the feed's analytics.
 */
public final class PlaylistViewModel extends ControlViewModel {
    public final FeedAnalytics analytics;

    public PlaylistViewModel(UiDispatcher uiDispatcher, FeedAnalytics analytics) {
        super(uiDispatcher);
        this.analytics = analytics;
        setUiLayerVisibility(false);
    }

    public void trackOpen(String reason, String method) {
        analytics.trackOpen(reason, method);
    }
}
