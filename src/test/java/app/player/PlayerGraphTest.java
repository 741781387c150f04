/*
 * Robolectric tests of PlayerView on its own: each test builds a plain Activity and a new
 * PlayerView through PlayerViewDriver, then reports page events through the view's JS entry. They
 * check listener calls collected in heard, the fields of stateHandler, the source list, the
 * progress timer's ticks, and the scripts sent to the web view. setUp gives the player facade a
 * two-segment playlist before tests that need one.
 */
package app.player;

import static app.player.PlayerViewDriver.activity;
import static app.player.PlayerViewDriver.idle;
import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;

import ads.Segment;
import cues.Cue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.config.PlayerConfig;
import player.listener.OnPositionListener;
import player.listener.OnRangeListener;
import player.listener.OnTimeRangeListener;
import player.model.PositionEvent;
import player.model.RangeEvent;
import player.model.TimeRangeEvent;

@RunWith(RobolectricTestRunner.class)
public class PlayerGraphTest {
    private Activity activity;
    private PlayerView view;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void startPlayerView() {
        activity = activity();
        view = new PlayerView(activity);
        // Idling runs whatever the constructor posted to the main looper before each test starts.
        idle();
    }

    private PlayerConfig setUp() {
        PlayerConfig config = new PlayerConfig();
        // The arguments fill title, description, an unused null, file and mediaid, as the setup
        // script checked in pageCallsReachTheWebView shows; the second segment's null description
        // is left out of that script.
        config.playlist = Arrays.asList(new Segment("News", "Local", null, "https://x/live.m3u8", "m1"),
                new Segment("Weather", null, null, "https://x/w.m3u8", "m2"));
        view.getPlayer().setup(config);
        idle();
        return config;
    }

    @Test
    public void reportedEventReachesListenerAddedByTheFacadesCode() {
        // addListener returns true; the number picks the kind of listener. Of the three reports,
        // exactly two reach these listeners: first a PositionEvent carrying the facade, then a
        // RangeEvent whose minimum is the ad's 30 s duration.
        assertTrue(view.getPlayer().addListener(9, (OnPositionListener) heard::add));
        view.getPlayer().addListener(52, (OnRangeListener) heard::add);
        report(view, "play", "{\"oldstate\":\"paused\"}");
        report(view, "adTime", "{\"position\":3,\"duration\":30}");
        report(view, "pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        assertEquals(2, heard.size());
        assertSame(view.getPlayer(), ((PositionEvent) heard.get(0)).getPlayer());
        assertEquals(30.0, ((RangeEvent) heard.get(1)).getMinValue(), 0);
    }

    @Test
    public void levelsReportedByThePageFillTheSourceList() {
        // currentQuality 1 picks the second label, 720p, as current and default; a list with only
        // Auto leaves no current source.
        report(view, "levels", "{\"levels\":[{\"label\":\"Auto\"},{\"label\":\"720p\"}],\"currentQuality\":1}");
        assertEquals("720p", view.sources.current.id);
        assertTrue(view.sources.current.isDefault);
        report(view, "levels", "{\"levels\":[{\"label\":\"Auto\"}]}");
        assertNull(view.sources.current);
    }

    @Test
    public void stateFollowsThePlayersAndAdsReports() {
        // Each row gives an event, its data and the state code expected afterwards: play 3, pause
        // 4, buffer 2, idle 1, complete 5, error 6. The ad events map the same way, and adComplete
        // gives 5 or 3 depending on its newstate.
        String[][] steps = {
                {"play", "{\"oldstate\":\"idle\"}", "3"}, {"pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"external\"}", "4"},
                {"buffer", "{\"oldstate\":\"paused\",\"reason\":\"loading\"}", "2"}, {"idle", "{\"oldstate\":\"buffering\"}", "1"},
                {"complete", "{}", "5"}, {"error", "{\"message\":\"x\",\"code\":2}", "6"},
                {"adPlay", "{\"oldstate\":\"paused\"}", "3"}, {"adPause", "{\"oldstate\":\"playing\",\"pauseReason\":\"external\"}", "4"},
                {"adComplete", "{\"newstate\":\"complete\"}", "5"}, {"adComplete", "{\"newstate\":\"playing\"}", "3"},
                {"setupError", "{\"message\":\"x\"}", "6"}};
        for (String[] step : steps) {
            report(view, step[0], step[1]);
            // The event name is the assertion message, so a failure names the step that broke.
            assertEquals(step[0], Integer.parseInt(step[2]), view.stateHandler.state);
        }
    }

    @Test
    public void resetStateRestoresTheSessionAndResetPlaybackTimesOnlyTheClock() {
        PlayerConfig config = setUp();
        report(view, "playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        report(view, "playbackRateChanged", "{\"playbackRate\":2}");
        report(view, "seeked", "{\"position\":40}");
        report(view, "play", "{\"oldstate\":\"paused\"}");
        report(view, "mute", "{\"mute\":true}");
        assertFalse(view.stateHandler.fullscreen);
        report(view, "fullscreen", "{\"fullscreen\":true}");
        assertTrue(view.stateHandler.fullscreen);
        // resetPlaybackTimes sets state 1 and time 0 but keeps the playlist index and rate;
        // resetState goes on to reset the index to 0, the rate to 1 and fullscreen to false, and
        // to point segments back at the configured playlist object.
        view.stateHandler.resetPlaybackTimes();
        assertEquals(1, view.stateHandler.state);
        assertEquals(0, view.stateHandler.currentTime, 0);
        assertEquals(1, view.stateHandler.playlistIndex);
        assertEquals(2.0, view.stateHandler.playbackRate, 0);
        view.stateHandler.resetState();
        assertEquals(0, view.stateHandler.playlistIndex);
        assertEquals(1.0, view.stateHandler.playbackRate, 0);
        assertSame(config.playlist, view.stateHandler.segments);
        assertFalse(view.stateHandler.fullscreen);
    }

    @Test
    public void progressTimerTicksWhilePlayingAndStopsForAdsAndErrors() {
        setUp();
        view.getPlayer().addListener(51, (OnTimeRangeListener) heard::add);
        report(view, "play", "{\"oldstate\":\"idle\"}");
        idle(Duration.ofMillis(1000));
        int ticks = heard.size();
        // At least 19 ticks in one second means a tick roughly every 50 ms; the last tick's start
        // is near 1.0 s and its end is -1.
        assertTrue(ticks >= 19);
        TimeRangeEvent last = (TimeRangeEvent) heard.get(ticks - 1);
        assertEquals(1.0, last.getStart(), 0.06);
        assertEquals(-1.0, last.getEnd(), 0);

        report(view, "adBreakStart", "{\"level\":1}");
        idle(Duration.ofMillis(500));
        int stopped = heard.size();
        // An ad break stops the ticks, adBreakEnd alone does not restart them, and only the
        // following play does.
        report(view, "adBreakEnd", "{\"level\":1}");
        idle(Duration.ofMillis(500));
        assertEquals(stopped, heard.size());
        report(view, "play", "{\"oldstate\":\"paused\"}");
        idle(Duration.ofMillis(500));
        assertTrue(heard.size() > stopped + 5);

        report(view, "error", "{\"message\":\"x\"}");
        int afterError = heard.size();
        idle(Duration.ofMillis(500));
        assertEquals(afterError, heard.size());
        // After an error, the ticks resume only when dispatchTime is called directly.
        view.progressTimer.dispatchTime();
        idle(Duration.ofMillis(500));
        assertTrue(heard.size() > afterError + 5);
    }

    @Test
    public void timeGoesOnFromTheSeekedPosition() {
        setUp();
        view.getPlayer().addListener(51, (OnTimeRangeListener) heard::add);
        report(view, "play", "{\"oldstate\":\"idle\"}");
        idle(Duration.ofMillis(1000));
        view.getPlayer().seek(40);
        assertEquals("playerInstance.seek(40.0);", page(view));
        report(view, "seeked", "{\"position\":40}");
        idle(Duration.ofMillis(500));
        // Once seeked reports 40, the clock counts on from there, so 500 ms later the start reads
        // about 40.5.
        assertEquals(40.5, ((TimeRangeEvent) heard.get(heard.size() - 1)).getStart(), 0.06);
    }

    @Test
    public void pageCallsReachTheWebView() {
        // The same objects are registered on the web view under the names PlayerBridge and
        // PlayerEvents.
        assertSame(view.bridge, shadowOf(view.webView).getJavascriptInterface("PlayerBridge"));
        assertSame(view.entry, shadowOf(view.webView).getJavascriptInterface("PlayerEvents"));
        view.bridge.onPlaylistItemCallbackInvoked("token", 2);
        assertEquals("resolvePromise()", page(view));
        view.jsPlayerController.setBooleanProperty("mute", true);
        assertEquals("playerInstance.set('mute', true);", page(view));
        // A null list entry becomes JSON null, while a cue's null fields are left out.
        view.jsPlayerController.setCues2(Arrays.asList(new Cue("10", null, "Intro", null), null));
        assertEquals("playerInstance.setCues([{\"begin\":\"10\",\"text\":\"Intro\"},null]);", page(view));
        // State code 3 is sent as 'playing'; error type 2 is sent as 'mediaError', with the last
        // number quoted as a string.
        view.jsEvents.sendState("p1", 3);
        assertEquals("nativeEvents.fire('state', 'p1', 'playing');", page(view));
        view.jsEvents.sendError("p1", 2, 232011, 404);
        assertEquals("nativeEvents.fire('error', 'p1', 'mediaError', 232011, '404');", page(view));
        view.getPlayer().seek(12.5);
        assertEquals("playerInstance.seek(12.5);", page(view));
        setUp();
        // The JSON writer escapes each / as \/, which is why the expected URLs read https:\/\/x.
        assertEquals("playerInstance.setup({\"playlist\":[{\"file\":\"https:\\/\\/x\\/live.m3u8\",\"mediaid\":\"m1\",\"title\":\"News\",\"description\":\"Local\"},"
                + "{\"file\":\"https:\\/\\/x\\/w.m3u8\",\"mediaid\":\"m2\",\"title\":\"Weather\"}]});", page(view));
    }

    @Test
    public void volumeKeysFollowTheMusicStreamFromBeforePlayUntilReady() {
        // From beforePlay the volume keys follow the music stream; complete, or a pause after
        // beforePlay, hands them back to the default stream.
        report(view, "beforePlay", "{}");
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        report(view, "complete", "{}");
        assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());
        report(view, "beforePlay", "{}");
        report(view, "pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"external\"}");
        assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());
    }
}
