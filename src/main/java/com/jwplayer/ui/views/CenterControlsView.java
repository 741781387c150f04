package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.TextView;

/**
 * The controls in the player's center, with the text they show.
 */
public class CenterControlsView extends TextView {
    public CenterControlsView(Context context) {
        super(context);
    }

    public static void y(CenterControlsView view, String text) {
        view.setText(text);
    }
}
