/*
 * Robolectric tests of the live player screen, run against a local HTTPS server started through
 * SyncbakAdContextTest.serve that answers GraphQL liveChannel queries from CHANNELS and records
 * each queried id. Each test opens MainActivity with examples/live-args.json edited for that test,
 * then plays the web page's part by sending events through LivePlayerView.playerView.entry. It
 * moves the main looper's clock by hand and checks what came out: the web view's last evaluated
 * script, and ShadowLog messages per tag. The `read` map makes each logged call return only
 * messages not yet seen. The server is started before each test and stopped after it.
 */
package app.player;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.graytv.source.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerViewTest {
    /**
     * LATER lies far ahead, so a next program with that start never begins during a test; STARTED
     * lies in the past, so that next program has already begun when the screen opens.
     */
    private static final String LATER = "2999-01-01T00:00:00Z", STARTED = "2020-01-01T00:00:00Z", PLAY = "{'oldstate':'idle'}";
    // The GraphQL server's live channels; channel 7's schedule has no next program.
    private static final Map<String, String> CHANNELS = Map.of(
            "42", "{'id':'42','onNow':{'title':'Overnight News'},'onNext':{'title':'Morning News','startTime':'" + LATER + "'}}",
            "7", "{'id':'7','onNow':{'title':'Overnight News'},'onNext':null}");
    /**
     * Filled on the server's thread, so tests take from it with timed polls rather than reading it
     * directly.
     */
    private final BlockingQueue<String> queried = new LinkedBlockingQueue<>();
    /**
     * Per log tag, how many ShadowLog items logged has already returned.
     */
    private final Map<String, Integer> read = new HashMap<>();
    private HttpsServer server;
    private ShadowLooper looper;
    private MainActivity activity;
    private LivePlayerView screen;

    /** Answers as the GraphQL server: a liveChannel query gets the channel it names, a mutation its update. */
    private void answer(HttpExchange exchange) throws IOException {
        // The request body is JSON, so the query's own quotes arrive escaped; the pattern matches
        // the literal text liveChannel (id:\" and captures the id that follows, such as 42.
        Matcher channel = Pattern.compile("liveChannel \\(id:\\\\\"(\\w+)").matcher(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        boolean query = channel.find();
        // An id missing from CHANNELS gets a null liveChannel, and any body without a liveChannel
        // query gets the ad-context mutation's answer. The single quotes are turned into double
        // quotes only at the end, so CHANNELS can be written without escapes.
        byte[] out = ("{'data':{" + (query ? "'liveChannel':" + CHANNELS.getOrDefault(channel.group(1), "null")
                : "'updateLiveChannelAdContext':{'code':200,'success':true}") + "}}").replace('\'', '"').getBytes(UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
        // The id is added only after the exchange is closed, so by the time a test polls an id,
        // its answer has already been sent.
        if (query) {
            queried.add(channel.group(1));
        }
    }

    @Before
    public void startServer() throws Exception {
        // serve also makes HttpsURLConnection trust the server's certificate, which is why
        // stopServer must call stop, to put the previous socket factory back.
        server = SyncbakAdContextTest.serve(this::answer);
        // Tests advance the main looper by hand through this shadow, using idle, idleFor and
        // runOneTask.
        looper = shadowOf(Looper.getMainLooper());
    }

    @After
    public void stopServer() {
        SyncbakAdContextTest.stop(server);
    }

    /** Creates MainActivity from the example arguments with this channel, rdp value and next start (null: no onNext). */
    private void open(String channel, String rdp, String nextStart) throws Exception {
        // Each open rereads the file, so the edits made by one test do not carry over to the next.
        JSONObject args = new JSONObject(new String(Files.readAllBytes(Paths.get("examples/live-args.json")), UTF_8));
        // JSONObject.put returns the same object, so this chain sets channelId and rdpValue on
        // android_params and then steps down into its dataSource.
        JSONObject dataSource = args.getJSONObject("android_params").put("channelId", channel).put("rdpValue", rdp).getJSONObject("dataSource");
        if (nextStart == null) {
            dataSource.remove("onNext");
        } else {
            dataSource.getJSONObject("onNext").put("startTime", nextStart);
        }
        // Only create() is run; the whole edited argument JSON travels as a single string extra
        // named args.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("args", args.toString())).create().get();
        // The screen is taken to be the first child of the activity's content view.
        screen = (LivePlayerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Plays the web player's part: reports an event through the player view's JS entry. */
    private void report(String name, String json) {
        // playerView is static, so the event reaches whichever screen was opened last.
        LivePlayerView.playerView.entry.onEvent(name, json);
        // idle runs the work the event posted to the main thread without moving the clock forward.
        looper.idle();
    }

    /** Opens the screen of the channel, lets the nonce load and plays. */
    private void play(String channel, String nextStart) throws Exception {
        open(channel, "1", nextStart);
        // Letting the start-up tasks run first means the nonce outcome is already applied when the
        // play event arrives.
        looper.idle();
        report("play", PLAY);
    }

    private String page() {
        looper.idle();
        // Only the most recent script is kept, so after idling this shows just the final call.
        return shadowOf(LivePlayerView.playerView.webView).getLastEvaluatedJavascript();
    }

    /** Runs tasks one by one until the page is set up n more times: each setup's stream and ad tag. */
    private List<String> setups(int n) throws Exception {
        // Tasks are run one at a time because a single idle would leave only the last setup
        // visible.
        List<String> seen = new ArrayList<>();
        String last = shadowOf(LivePlayerView.playerView.webView).getLastEvaluatedJavascript();
        // The loop stops at n setups or when no task is left, so it can return fewer than n; a
        // caller's get(0) then fails.
        while (seen.size() < n && !looper.isIdle()) {
            looper.runOneTask();
            String js = shadowOf(LivePlayerView.playerView.webView).getLastEvaluatedJavascript();
            if (js != last && js.startsWith("playerInstance.setup(")) {
                seen.add(js.replace("\\/", "/").replaceAll(".*\"file\":\"([^\"]*).*\"tag\":\"([^\"]*).*", "$1 $2"));
            }
            last = js;
        }
        return seen;
    }

    /** What a stand-in logged under the tag since the last look, one message a line. */
    private String logged(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        int from = read.getOrDefault(tag, 0);
        read.put(tag, logs.size());
        // Example: with 5 items logged and read at 2, this returns items 3 to 5 joined by
        // newlines, and read now holds 5.
        return logs.subList(from, logs.size()).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /** The Google Analytics hits' actions. */
    private String hits() {
        // Without DOTALL, the dot does not cross line ends, so each message line is cut to its ea
        // value on its own.
        return logged("GoogleAnalytics").replaceAll(".*&ea=(\\w+).*", "$1");
    }

    /** The Firebase events with their program title. */
    private String firebase() {
        // Each line is reduced to the event name and its program title, for example "video_start
        // Evening News".
        return logged("FirebaseAnalytics").replaceAll("event #\\d+ (\\w+) .*video_program_title=([^,}]*).*", "$1 $2");
    }

    @Test
    public void setsUpThenAgainByTheNoncesOutcomeAndShowsThePlayer() throws Exception {
        // The correlator must be six digits, and in the first setup's tag it is followed by rdp=1.
        String stream = Pattern.quote("https://stream.example/live/master.m3u8?channel=42"), tag = " https://ads\\.example/vast\\?correlator=\\d{6}";
        open("42", "1", LATER);
        // The first setup comes before the nonce, and at that point the screen still has no child.
        String first = setups(1).get(0);
        assertTrue(first, first.matches(stream + tag + "&rdp=1"));
        assertEquals(0, screen.getChildCount());
        // The nonce is taken as the text after the last u_paln=, and the match then requires the
        // same value on both the stream and the tag.
        String withNonce = setups(1).get(0), nonce = withNonce.replaceAll(".*u_paln=", "");
        assertTrue(withNonce, withNonce.matches(stream + "&u_paln=" + nonce + tag + "&rdp=1&u_paln=" + nonce));
        assertSame(LivePlayerView.playerView, screen.getChildAt(0));

        // With rdp 0, the tag carries no rdp parameter at all.
        open("42", "0", LATER);
        // PAL fails no request of the screen's: the failure is told to the screen's callback before the load ends.
        Constructor<?> callback = Class.forName("app.player.LivePlayerView$NonceCallback").getDeclaredConstructor(LivePlayerView.class);
        callback.setAccessible(true);
        ((com.google.android.gms.tasks.OnFailureListener) callback.newInstance(screen)).onFailure(new Exception("timed out"));
        assertSame(LivePlayerView.playerView, screen.getChildAt(0));
        // After the failure, both setups must match the stream and tag with no nonce and no rdp.
        for (String setup : setups(2)) {
            assertTrue(setup, setup.matches(stream + tag));
        }
    }

    @Test
    public void onDemandTimeSendsMilestonesOnceFromTheirBoundaryAndProgressEach15s() throws Exception {
        open("42", "1", LATER);
        looper.idle();
        // An on-demand stream: the page's time report gives the media engine 100 s of content.
        report("time", "{'position':0,'duration':100}");
        report("play", PLAY);
        assertEquals("video_duration\nvideo_start", hits());
        String p = "video_duration";
        // Each step gives a clock time in ms since play and the hits expected since the previous
        // step. video_duration comes at 14.5, 29, 43.5, 58, 72.5 and 87 s; the progress hits come
        // at 25, 50 and 75 s; complete comes at 99 s; and nothing comes after that.
        Object[][] steps = {{14_450, ""}, {14_500, p}, {24_950, ""}, {25_000, "video_progress_25"}, {49_950, p + "\n" + p},
                {50_000, "video_progress_50"}, {74_950, p + "\n" + p}, {75_000, "video_progress_75"}, {98_950, p},
                {99_000, "video_complete"}, {300_000, ""}};
        int at = 0;
        for (Object[] step : steps) {
            // Only the difference is idled, so the clock reaches exactly step[0] ms after play.
            looper.idleFor(Duration.ofMillis((int) step[0] - at));
            at = (int) step[0];
            assertEquals("at " + at + " ms", step[1], hits());
        }
    }

    @Test
    public void liveTimeSendsStartThenEachMinuteADurationRefreshingTheTitleOnceNextStarted() throws Exception {
        play("42", STARTED);
        // On a live stream, play logs video_livestream in place of the on-demand start hit.
        assertEquals("video_duration\nvideo_livestream", hits());
        assertEquals("event #1 video_start Bundle[{video_type=Livestream, video_is_auto_play=false, video_program_title=Evening News, "
                + "content_name=Evening News_program-1}]", logged("FirebaseAnalytics"));
        // The first Firebase duration event comes only when a full minute has passed, and it still
        // carries the title from the arguments.
        looper.idleFor(Duration.ofSeconds(59));
        assertEquals("", firebase());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("video_duration Evening News", firebase());
        // Because the next program has STARTED, the one-minute tick also asks the server about
        // channel 42.
        assertEquals("42", queried.poll(10, SECONDS));
        // The sleep gives the screen's thread time to apply the answer before the next minute
        // runs.
        Thread.sleep(1000); // the screen reads the answer on its own thread
        looper.idleFor(Duration.ofSeconds(60));
        // The title now comes from the server's onNow, and because its onNext starts LATER, no
        // further query follows.
        assertEquals("video_duration Overnight News", firebase());
        assertNull(queried.poll(1, SECONDS));
    }

    @Test
    public void withoutOnNextNoFetchAndAnAnswerWithoutOnNextKeepsTheTitleAndAsksAgain() throws Exception {
        play("42", null);
        looper.idleFor(Duration.ofMinutes(2));
        // With no onNext in the arguments, every event's title is Not determined and the server is
        // never asked.
        assertEquals("video_start Not determined\nvideo_duration Not determined\nvideo_duration Not determined", firebase());
        assertNull(queried.poll(1, SECONDS));
        // Releasing the screen stops its timers before the second screen is opened.
        screen.release();

        play("7", STARTED);
        looper.idleFor(Duration.ofMinutes(1));
        // Channel 7's answers have a null onNext, so a new query follows one second after each
        // answer.
        assertEquals("7", queried.poll(10, SECONDS));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("7", queried.poll(10, SECONDS));
        looper.idleFor(Duration.ofSeconds(59));
        assertEquals("video_start Evening News\nvideo_duration Evening News\nvideo_duration Late Show", firebase());
        screen.release();
        // Draining the queue here keeps this test's leftover queries out of the next test.
        while (queried.poll(1, SECONDS) != null) {
            // the asks of each second run out before the server stops
        }
    }

    @Test
    public void playPauseSeekAndAdEventsDriveComscoreWithAdLengthInMs() throws Exception {
        open("42", "1", LATER);
        looper.idle();
        // This call only moves the comScore read mark past the messages logged during start-up.
        logged("comScore");
        String paused = "{'oldstate':'paused'}", playing = "{'oldstate':'playing','pauseReason':'interaction'}";
        String[] events = {"adPlay", paused, "adTime", "{'position':3,'duration':30.9}", "adPlay", paused, "adPause", playing,
                "adComplete", "{'newstate':'playing'}", "adBreakEnd", "{'level':1}", "play", paused, "pause", playing,
                "seek", "{'position':40,'offset':10}"};
        for (int i = 0; i < events.length; i += 2) {
            report(events[i], events[i + 1]);
        }
        // The first ad play has length 0 because no adTime has come yet; after that, the 30.9 s
        // duration shows as 30000 ms. Ads use type 211 and content uses 113. The regex drops the
        // session number and replaces the label map with its ns_st_cl value.
        assertEquals("idle -> play advertisement type 211 0\nplay -> play advertisement type 211 30000\n"
                + "play -> pause advertisement type 211 30000\npause -> end advertisement type 211 30000\n"
                + "end -> play content type 113 length 0 0\nplay -> pause content type 113 length 0 0\n"
                + "pause -> seek-start content type 113 length 0 0",
                logged("comScore").replaceAll("session \\d+ |\\{.*ns_st_cl=(\\d+).*", "$1"));
    }

    @Test
    public void anAdPlayKeepsTheScreenOnUntilTheAdCompletesOrTheAdControllerResets() throws Exception {
        open("42", "1", LATER);
        looper.idle();
        // The loop runs twice: the first ad ends with adComplete, the second with a reset of the
        // ad controller (null).
        for (String end : new String[]{"adComplete", null}) {
            report("adPlay", "{'oldstate':'paused'}");
            // Masking with the flag checks just that one bit of the window flags.
            assertEquals(FLAG_KEEP_SCREEN_ON, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
            if (end == null) {
                screen.resetAdController();
            } else {
                report(end, "{'newstate':'playing'}");
            }
            assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        }
    }

    @Test
    public void landscapeIsFullscreenAndEndSessionAndReleaseAct() throws Exception {
        open("42", "1", LATER);
        looper.idle();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        for (int orientation : new int[]{Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            config.orientation = orientation;
            activity.getWindow().getDecorView().dispatchConfigurationChanged(config);
            // Landscape gives setFullscreen(true) and portrait gives false.
            assertEquals("playerInstance.setFullscreen(" + (orientation == Configuration.ORIENTATION_LANDSCAPE) + ");", page());
        }
        report("play", PLAY);
        // Ninety seconds allow exactly one minute tick before the session ends.
        looper.idleFor(Duration.ofSeconds(90));
        logged("comScore");
        // endSession is static and acts on the current player view: it stops the page and ends the
        // comScore session from play.
        LivePlayerView.endSession();
        assertEquals("playerInstance.stop();", page());
        assertTrue(logged("comScore").matches("session \\d+ play -> end content .*"));
        assertEquals("video_start Evening News\nvideo_duration Evening News", firebase());
        screen.release();
        assertEquals("playerInstance.remove();", page());
        // No Firebase event in three minutes after release shows that the minute timer has
        // stopped.
        looper.idleFor(Duration.ofMinutes(3));
        assertEquals("", firebase());
    }
}
