/*
 * Checks the playback rate view model: configured rates become string items, and setRate sends
 * setPlaybackRate to the page and updates the selection. The second test shows the control
 * appearing on a changed rate and staying hidden once the stream is live, even across a new item.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.idle;
import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.PlayerViewDriver;
import app.player.PlayerView;
import player.config.PlayerConfig;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRateViewModelTest {
    private PlayerView view;

    private PlaybackRateViewModel start(PlayerConfig config) {
        view = PlayerViewDriver.start();
        view.getPlayer().setup(config);
        // Idling lets the work posted by setup reach the model before it is read.
        idle();
        return view.playbackRateViewModel;
    }

    @Test
    public void ratesFromConfigAndSetRateReachThePage() throws Exception {
        PlayerConfig config = new PlayerConfig();
        config.options.put("playbackRates", new JSONArray("[0.5, 1, 2]"));
        PlaybackRateViewModel model = start(config);
        // The numbers 0.5, 1 and 2 come out as "0.5", "1.0" and "2.0", so whole rates gain ".0";
        // the selection starts at "1.0".
        assertEquals(Arrays.asList("0.5", "1.0", "2.0"), model.items.getValue());
        assertEquals("1.0", model.selected.getValue());
        assertTrue(model.isVisible().getValue());

        model.setRate("2.0");
        assertEquals("playerInstance.setPlaybackRate(2.0);", page(view));
        assertEquals("2.0", model.selected.getValue());
    }

    @Test
    public void shownWithAChoiceOrAChangedRateButNotOnLiveTime() {
        PlaybackRateViewModel model = start(new PlayerConfig());
        // With no configured rates there is nothing to choose, so it starts hidden.
        assertFalse(model.isVisible().getValue());
        report(view, "playbackRateChanged", "{\"playbackRate\":1.5}");
        assertTrue(model.isVisible().getValue());
        assertEquals("1.5", model.selected.getValue());

        // A live stream's time has no end.
        view.engine.isLive = true;
        // The play report makes the model re-check, now against a live engine, and it hides.
        report(view, "play", "{\"oldstate\":\"paused\"}");
        assertFalse(model.isVisible().getValue());
        report(view, "playbackRateChanged", "{\"playbackRate\":1.5}");
        // A new item reloads the one configured rate at the session's rate, hidden.
        report(view, "playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        assertFalse(model.isVisible().getValue());
        // The new item keeps the session's 1.5 rate selected while staying hidden.
        assertEquals("1.5", model.selected.getValue());
    }
}
