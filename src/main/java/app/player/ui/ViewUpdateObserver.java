/*
 * Lets one Observer class serve several views. kind, fixed at construction, picks which static
 * update method receives each changed value and what types target and value are cast to. Kinds 0
 * to 3 each have their own case; any other kind, for example 4 or -1, goes to the playlist view
 * with an Integer.
 */
package app.player.ui;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * Forwards LiveData changes to the view selected by {@code kind}.
 */
public final class ViewUpdateObserver implements Observer {

    public final int kind;
    public final Object target;

    public ViewUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // A target or value of the wrong type for its kind throws ClassCastException when a change
        // arrives.
        switch (kind) {
            case 0:
                PlayerViewModel.setDvrEnabled((PlayerViewModel) target, (Boolean) obj);
                break;
            case 1:
                CaptionsSubmenuView.j((CaptionsSubmenuView) target, (Boolean) obj);
                break;
            case 2:
                CenterControlsView.y((CenterControlsView) target, (String) obj);
                break;
            case 3:
                MenuView.i((MenuView) target, (HashMap) obj);
                break;
            default:
                PlaylistView.o((PlaylistView) target, (Integer) obj);
                break;
        }
    }
}
