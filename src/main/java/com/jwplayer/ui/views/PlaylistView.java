package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The playlist's items, one child each, with the item playing marked selected.
 */
public class PlaylistView extends LinearLayout {
    public PlaylistView(Context context) {
        super(context);
    }

    public static void o(PlaylistView view, Integer index) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(index != null && i == index);
        }
    }
}
