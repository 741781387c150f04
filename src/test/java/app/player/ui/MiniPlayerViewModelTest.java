/*
 * Drives the mini player view model with page reports on a set-up player. The first test checks
 * the title, subtitle and thumbnail that item reports set, and the prev/next flags in fullscreen
 * and after release; the second steps a table of reports and checks uiVisible after each one.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.PlayerView;
import player.config.PlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerViewModelTest {
    private PlayerView view;
    private MiniPlayerViewModel model;

    @Before
    public void setUp() {
        view = start();
        view.getPlayer().setup(new PlayerConfig());
        model = view.miniPlayerViewModel;
    }

    @Test
    public void showsTheItemWithAnHttpsThumbnailAndHidesPrevNextInFullscreen() {
        // Next is enabled before any item has been reported.
        assertTrue(model.getNextEnabled().getValue());
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"title\":\"News\",\"image\":\"//img.x/n.jpg\"}}");
        assertEquals("News", model.getTitle().getValue());
        // An item without a description gives an empty subtitle, not null.
        assertEquals("", model.getSubtitle().getValue());
        // Only the protocol-relative "//img.x/n.jpg" gains the https scheme.
        assertEquals("https://img.x/n.jpg", model.getThumbnail().getValue());
        // Only protocol-relative images get the scheme.
        report(view, "playlistItem", "{\"index\":1,\"item\":{\"description\":\"Rain\",\"image\":\"http://img.x/w.jpg\"}}");
        assertEquals("", model.getTitle().getValue());
        assertEquals("http://img.x/w.jpg", model.getThumbnail().getValue());
        report(view, "fullscreen", "{\"fullscreen\":true}");
        assertFalse(model.getPreviousEnabled().getValue());
        assertFalse(model.getNextEnabled().getValue());

        // After release, leaving fullscreen leaves next disabled, because the model no longer
        // hears reports.
        view.getPlayer().release();
        report(view, "fullscreen", "{\"fullscreen\":false}");
        assertFalse(model.getNextEnabled().getValue());
    }

    @Test
    public void visibilityFollowsPlaybackCastAndSetup() {
        // Each row holds an event name, its payload and the expected uiVisible afterwards; rows
        // depend on the state left by earlier rows, so their order matters.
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
            report(view, step[0], step[1]);
            // The event name is the assertion message, so a failure names the row that broke.
            assertEquals(step[0], Boolean.valueOf(step[2]), model.getUiVisible().getValue());
        }
    }
}
