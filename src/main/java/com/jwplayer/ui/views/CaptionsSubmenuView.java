package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The settings menu's captions submenu.
 */
public class CaptionsSubmenuView extends FrameLayout {
    public CaptionsSubmenuView(Context context) {
        super(context);
    }

    /**
     * Shows the submenu when there are captions to choose; null hides it.
     */
    public static void j(CaptionsSubmenuView view, Boolean available) {
        view.setVisibility(Boolean.TRUE.equals(available) ? VISIBLE : GONE);
    }
}
