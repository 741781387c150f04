package app.util;

import android.view.View;

import app.view.FeedView;

import java.util.List;

public final class FeedViews {
    /**
     * Shows or hides every feed view of the list.
     */
    public static void setShown(List<FeedView> views, boolean shown) {
        for (FeedView view : views) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
