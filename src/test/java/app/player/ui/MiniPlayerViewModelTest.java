package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import c4.b_2;
import player.config.PlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerViewModelTest {
    private b_2 view;
    private MiniPlayerViewModel model;

    @Before
    public void setUp() {
        view = new b_2(Robolectric.buildActivity(Activity.class).setup().get());
        view.b().setup(new PlayerConfig());
        model = view.miniPlayerViewModel;
    }

    private void report(String name, String json) {
        view.entry.onEvent(name, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheItemWithAnHttpsThumbnailAndHidesPrevNextInFullscreen() {
        assertTrue(model.getNextEnabled().getValue());
        report("playlistItem", "{\"index\":0,\"item\":{\"title\":\"News\",\"image\":\"//img.x/n.jpg\"}}");
        assertEquals("News", model.getTitle().getValue());
        assertEquals("", model.getSubtitle().getValue());
        assertEquals("https://img.x/n.jpg", model.getThumbnail().getValue());
        // Only protocol-relative images get the scheme.
        report("playlistItem", "{\"index\":1,\"item\":{\"description\":\"Rain\",\"image\":\"http://img.x/w.jpg\"}}");
        assertEquals("", model.getTitle().getValue());
        assertEquals("http://img.x/w.jpg", model.getThumbnail().getValue());
        report("fullscreen", "{\"fullscreen\":true}");
        assertFalse(model.getPreviousEnabled().getValue());
        assertFalse(model.getNextEnabled().getValue());

        view.b().release();
        report("fullscreen", "{\"fullscreen\":false}");
        assertFalse(model.getNextEnabled().getValue());
    }

    @Test
    public void visibilityFollowsPlaybackCastAndSetup() {
        String[][] steps = {
                {"play", "{\"oldstate\":\"idle\"}", "true"},
                // Pausing alone changes nothing; turning casting off recomputes from the paused state.
                {"pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}", "true"},
                {"cast", "{\"active\":false}", "false"},
                {"ready", "{}", "true"},
                {"beforePlay", "{}", "false"},
                {"playlistComplete", "{}", "true"},
                {"setupError", "{\"message\":\"x\"}", "false"},
                // Turning casting on waits for the next play or buffer report.
                {"cast", "{\"active\":true}", "false"}};
        for (String[] step : steps) {
            report(step[0], step[1]);
            assertEquals(step[0], Boolean.valueOf(step[2]), model.getUiVisible().getValue());
        }
    }
}
