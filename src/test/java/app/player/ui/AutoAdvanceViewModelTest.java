/*
 * Drives a PlayerView's auto-advance view model through the end of a playlist item, with a local
 * HTTP server serving the related feed. completeWith sets the player up, reports the page events
 * that lead to an item's end, optionally waits for the feed, and runs only the main-looper task
 * for "complete", leaving the follow-on work queued so each test can step it. Assertions read the
 * model's LiveData and the last JavaScript the web view evaluated.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.idle;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import ads.Segment;
import app.player.PlayerView;
import player.config.PlayerConfig;
import player.config.RelatedConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoAdvanceViewModelTest {
    /**
     * Two feed items: the first has a file and mediaid s1, the second has only mediaid w1; the
     * title and feedid are checked after an advance.
     */
    private static final String FEED = "{\"title\":\"More news\",\"feedid\":\"f1\",\"playlist\":["
            + "{\"title\":\"Sports\",\"file\":\"https://x/s.m3u8\",\"mediaid\":\"s1\"},{\"title\":\"Weather\",\"mediaid\":\"w1\"}]}";
    private HttpServer server;
    private PlayerView view;
    private AutoAdvanceViewModel model;

    @Before
    public void setUp() throws Exception {
        // The related feed's host: a local server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 asks the system for any free port, read back in related(); each request gets
        // status 200, a length equal to the UTF-8 byte count, and the FEED body.
        server.createContext("/related.json", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        view = start();
        model = view.autoAdvanceViewModel;
    }

    @After
    public void tearDown() {
        // Zero means the server stops without waiting for open exchanges.
        server.stop(0);
    }

    private String page() {
        // Only the most recent script is kept, so each check sees the latest call rather than a
        // history.
        return shadowOf(view.webView).getLastEvaluatedJavascript();
    }

    /** The payload of the feed report that last reached the page. */
    private JSONObject reported(String name) throws Exception {
        // The page text must look like "playerInstance.trigger('feedOpen', {"viewable":true});":
        // the prefix is cut off and the last two characters, ")" and ";", are dropped, leaving
        // {"viewable":true}.
        String prefix = "playerInstance.trigger('" + name + "', ";
        assertTrue(page(), page().startsWith(prefix));
        return new JSONObject(page().substring(prefix.length(), page().length() - 2));
    }

    private RelatedConfig related(String onComplete, Integer timer) {
        return new RelatedConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/related.json", onComplete, timer);
    }

    private void awaitFeed() throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // the loaded result can post; it stops as soon as getPlaylistLoaded is true, and a feed
        // that never loads just lets the later assertions fail.
        for (int i = 0; i < 500 && !model.getPlaylistLoaded().getValue(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Plays the first item up to its end, with the related feed loaded when asked. */
    private void completeWith(String onComplete, Integer timer, boolean feed) throws Exception {
        PlayerConfig config = new PlayerConfig();
        // Two configured items, so ending the first leaves one more in the player's own playlist.
        config.playlist = Arrays.asList(new Segment("News", null, null, "https://x/n.m3u8", "n1"), new Segment(null, null, null, "https://x/m.m3u8", null));
        // Without a feed, related stays null and nothing is fetched.
        config.related = feed ? related(onComplete, timer) : null;
        view.getPlayer().setup(config);
        report(view, "playlist", "{\"playlist\":[{\"file\":\"https://x/n.m3u8\"},{\"file\":\"https://x/m.m3u8\"}]}");
        if (feed) {
            awaitFeed();
        }
        // The player's window is visible, and the page reports it in view.
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
        report(view, "viewable", "{\"viewable\":true}");
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"https://x/n.m3u8\"}}");
        // Only the report of the end runs: what it sends waits in the queue.
        view.entry.onEvent("complete", "{}");
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void countsDownOverTheRelatedFeedThenPlaysItsFirstItem() throws Exception {
        // A timer of 2 starts the text at "Next up in 2"; one simulated second later it reads
        // "Next up in 1".
        completeWith("autoplay", 2, true);
        idle();
        assertEquals("More news", model.getTitle().getValue());
        assertEquals(2, model.getAutoAdvanceApi().getValue().size());
        assertTrue(model.getAutoAdvanceVisible().getValue());
        assertTrue(model.getUiVisible().getValue());
        assertTrue(reported("feedOpen").getBoolean("viewable"));
        assertEquals("Next up in 2", model.getCountdownText().getValue());
        idle(Duration.ofSeconds(1));
        assertEquals("Next up in 1", model.getCountdownText().getValue());

        // The last tick reports the advance first, then plays the item.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The advance names the "overlay" UI because the countdown ran on the open overlay,
        // targets the feed's first item s1, and carries the feed's id f1.
        JSONObject advance = reported("feedAutoAdvance");
        assertEquals("overlay", advance.getString("ui"));
        assertEquals("s1", advance.getJSONObject("target").getString("mediaid"));
        assertEquals("f1", advance.getJSONObject("feedData").getString("feedid"));
        idle();
        // The played item's JSON begins with its "file" key and the call ends with two zero
        // arguments.
        assertTrue(page(), page().startsWith("playerInstance.playRelated({\"file\""));
        assertTrue(page(), page().endsWith(", 0, 0);"));
        assertFalse(model.getAutoAdvanceVisible().getValue());
        // After advancing, the overlay closes and the countdown text loses its number.
        assertEquals("Next up", model.getCountdownText().getValue());

        model.exitFullscreen();
        idle();
        assertEquals("playerInstance.set('fullscreen', false);", page());
    }

    @Test
    public void detachOrReleaseDuringTheCountdownEndsIt() throws Exception {
        completeWith("autoplay", 2, true);
        idle();
        // Detaching mid-countdown and then running three seconds, past the 2-second timer, must
        // not play anything; the second round checks the same for release.
        model.detach();
        idle(Duration.ofSeconds(3));
        assertFalse(page(), page().startsWith("playerInstance.playRelated("));
        completeWith("autoplay", 2, true);
        idle();
        model.release();
        idle(Duration.ofSeconds(3));
        assertFalse(page(), page().startsWith("playerInstance.playRelated("));
    }

    @Test
    public void viewableReportsReachTheFeedOnlyWhenTheyAgreeWithTheWindow() throws Exception {
        // "show" with a 5-second timer opens the overlay on completion instead of counting down to
        // an advance.
        completeWith("show", 5, true);
        // The window is visible: the page's "not in view" disagrees and is dropped.
        report(view, "viewable", "{\"viewable\":false}");
        model.showOverlay("interaction", "interaction");
        idle();
        assertTrue(reported("feedOpen").getBoolean("viewable"));
        // Once the window is gone, the page's not-in-view report agrees with it and reaches the
        // feed as viewable false.
        view.dispatchWindowVisibilityChanged(View.GONE);
        report(view, "viewable", "{\"viewable\":false}");
        model.showOverlay("interaction", "interaction");
        idle();
        assertFalse(reported("feedOpen").getBoolean("viewable"));
    }

    @Test
    public void onCompleteAdvancesAtOnceShowsTheOverlayOrWaitsForTheLastItem() throws Exception {
        // "none" with no timer advances at once, with no overlay.
        completeWith("none", null, true);
        // With "none" and no timer, one more task sends the advance report, marked "nextup" rather
        // than "overlay".
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("nextup", reported("feedAutoAdvance").getString("ui"));
        idle();
        assertTrue(page(), page().startsWith("playerInstance.playRelated("));
        assertFalse(model.getUiVisible().getValue());
        assertFalse(model.getAutoAdvanceVisible().getValue());

        // "show" only opens the overlay, which pauses.
        completeWith("show", 5, true);
        idle();
        assertEquals("complete", reported("feedOpen").getString("reason"));
        assertTrue(model.getUiVisible().getValue());
        assertFalse(model.getAutoAdvanceVisible().getValue());

        // Without a feed, ending the first of two items holds auto-advance back: then "none" shows
        // the UI for a pick instead of advancing.
        completeWith(null, 0, false);
        // The earlier run without a feed set up the held-back state, so this "none" completion
        // pauses and shows the UI instead of advancing.
        completeWith("none", 0, true);
        idle();
        assertEquals("playerInstance.pause();", page());
        assertTrue(model.getUiVisible().getValue());
        // Picking index 1 plays w1, whose JSON begins with "mediaid" because it has no file.
        model.selectItem(1);
        idle();
        assertTrue(page(), page().startsWith("playerInstance.playRelated({\"mediaid\":\"w1\""));
    }

    @Test
    public void theFeedsLoadedItemsAndOpenedOverlayReachThePlayerViewModel() throws Exception {
        PlayerViewModel player = view.playerViewModel;
        PlayerConfig config = new PlayerConfig();
        config.related = related("show", 5);
        view.getPlayer().setup(config);
        report(view, "playlist", "{\"playlist\":[{\"file\":\"https://x/n.m3u8\"}]}");
        // The feed is fetched in the background, so segments read unavailable until awaitFeed sees
        // it loaded.
        assertFalse(player.getSegmentsAvailable().getValue());
        awaitFeed();
        assertTrue(player.getSegmentsAvailable().getValue());

        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"https://x/n.m3u8\"}}");
        report(view, "pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        report(view, "play", "{\"oldstate\":\"paused\"}");
        // After a pause and a resume the player's UI layer is shown; opening the overlay hides it.
        assertTrue(player.getUiLayerVisibility().getValue());
        model.showOverlay("interaction", "interaction");
        assertFalse(player.getUiLayerVisibility().getValue());
    }
}
