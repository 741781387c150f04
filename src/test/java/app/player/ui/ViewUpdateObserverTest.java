/*
 * Checks that ViewUpdateObserver, built with a target and an integer kind, delivers an onChanged
 * value to that target. Kind 0 goes to a PlayerViewModel's private dvrEnabledLive, kind 1 to a
 * captions submenu's visibility, kind 2 to the center controls' text, kind 3 to a menu's entry
 * rows, and kind 7 to the selected child of a playlist. A second test checks the whole path: a
 * reported playlist item's title appears in the PlayerView's center controls.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.activity;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.player.PlayerView;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

import player.config.PlayerConfig;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUpdateObserverTest {
    @Test
    public void eachKindReachesItsView() throws Exception {
        Activity activity = activity();
        PlayerView view = new PlayerView(activity);
        // Kind 0 writes into the model's LiveData. dvrEnabledLive is private, so it is read
        // through reflection.
        new ViewUpdateObserver(view.playerViewModel, 0).onChanged(Boolean.TRUE);
        Field dvrEnabled = PlayerViewModel.class.getDeclaredField("dvrEnabledLive");
        dvrEnabled.setAccessible(true);
        assertEquals(Boolean.TRUE, ((LiveData<?>) dvrEnabled.get(view.playerViewModel)).getValue());

        CaptionsSubmenuView captions = new CaptionsSubmenuView(activity);
        // FALSE hides the submenu as GONE, not INVISIBLE.
        new ViewUpdateObserver(captions, 1).onChanged(Boolean.FALSE);
        assertEquals(View.GONE, captions.getVisibility());

        CenterControlsView center = new CenterControlsView(activity);
        new ViewUpdateObserver(center, 2).onChanged("Live");
        assertEquals("Live", center.getText().toString());

        MenuView menu = new MenuView(activity);
        HashMap<String, String> entries = new HashMap<>();
        entries.put("Quality", "720p");
        // A map entry is shown as its key, a colon and its value in the menu's first child.
        new ViewUpdateObserver(menu, 3).onChanged(entries);
        assertEquals("Quality: 720p", ((TextView) menu.getChildAt(0)).getText().toString());

        PlaylistView playlist = new PlaylistView(activity);
        playlist.addView(new View(activity));
        playlist.addView(new View(activity));
        // The integer is the index of the child to mark as selected, so child 1 is selected and
        // child 0 is not.
        new ViewUpdateObserver(playlist, 7).onChanged(1);
        assertFalse(playlist.getChildAt(0).isSelected());
        assertTrue(playlist.getChildAt(1).isSelected());
    }

    @Test
    public void thePlayerViewsCenterControlsShowTheItemsTitle() {
        PlayerView view = start();
        view.getPlayer().setup(new PlayerConfig());
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"a\",\"title\":\"News\"}}");
        // The center controls are found by type among the view's direct children only. Finding
        // none ends the loop, and the test fails.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof CenterControlsView) {
                assertEquals("News", ((CenterControlsView) view.getChildAt(i)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no center controls");
    }
}
