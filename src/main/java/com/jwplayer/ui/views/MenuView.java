package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings menu: one row per entry, its name and current value.
 */
public class MenuView extends LinearLayout {
    public MenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with these entries.
     */
    public static void i(MenuView view, HashMap<?, ?> entries) {
        view.removeAllViews();
        for (Map.Entry<?, ?> entry : entries.entrySet()) {
            TextView row = new TextView(view.getContext());
            row.setText(entry.getKey() + ": " + entry.getValue());
            view.addView(row);
        }
    }
}
