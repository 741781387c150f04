package app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player's view of the related feed; hidden until the feed is shown.
 */
public class FeedView extends FrameLayout {
    public FeedView(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
