/*
 * Tests OmidVideoTracker on its own by wiring it to dispatchers on the main looper, a vendor
 * reporter that records into a list, and a WebView that records each script it evaluates. Helpers
 * post setup, impression and ad-time events. sent() then calls idle, turns the recorded scripts
 * into OM bridge call names and clears them, so each assertion sees only the calls made since the
 * one before it. The tests cover starting a session, quartiles, pause, resume, click and complete,
 * volume and fullscreen, events held until the loaded event, failure reports and release. One test
 * instead drives a full PlayerView through the player's own tracker.
 */
package jwplayer.omsdk;

import static app.player.PlayerViewDriver.idle;
import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import player.resources.ResourceText;
import player.config.AdConfig;
import player.config.PlaylistSettings;
import player.config.PlayerSettings;
import app.dispatch.AdDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.VolumeDispatcher;
import app.player.PlayerView;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;
import player.config.PlayerConfig;
import player.cue.CueStateEvent;
import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.SizeEventType;
import player.events.VolumeEventType;
import player.model.ActiveEvent;
import player.model.CodeEvent;
import player.model.DataEvent;
import player.model.IndexEvent;
import player.model.ItemEvent;
import player.model.PauseEvent;
import player.model.PositionChangedEvent;
import player.model.ProgressEvent;
import player.model.RangeEvent;
import renditions.Rendition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OmidVideoTrackerTest {
    /**
     * Group 1 captures the bridge method's name. Group 2 captures the first argument when it is a
     * quoted word, and sent() uses that word to name publishMediaEvent calls.
     */
    private static final Pattern CALL = Pattern.compile("omidBridge\\.(\\w+)\\((?:\"(\\w+)\")?");
    private final Context app = RuntimeEnvironment.getApplication();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdDispatcher ads = new AdDispatcher(handler);
    private final VolumeDispatcher volume = new VolumeDispatcher(handler);
    private final SizeDispatcher size = new SizeDispatcher(handler);
    private final PlaybackDispatcher playback = new PlaybackDispatcher(handler);
    private final LifecycleEventDispatcher lifecycle = new LifecycleEventDispatcher();
    private final List<String> reports = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    /**
     * A verification for the vendor good whose error URL keeps its [REASON] placeholder. Reports
     * record the URL exactly as given, followed by the reason code.
     */
    private final Rendition verification = new Rendition("good", "https://verify.example/v.js", "p=1", Arrays.asList("https://verify.example/err?r=[REASON]"));
    /**
     * Each script is recorded before the real evaluation, so shadowOf(adView) still sees the last
     * script for last().
     */
    private final WebView adView = new WebView(app) {
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    };

    /** Builds the tracker as the player graph will. */
    private void track(Context context) {
        // The reporter appends the tracking URL, a space and the reason to reports, the text that
        // the failure tests compare.
        new OmidVideoTracker(adView, "1.0", context, ads, volume, size, playback, new VendorReporter() {
            @Override
            public void report(String trackingUrl, int reason) {
                reports.add(trackingUrl + " " + reason);
            }
        }, lifecycle, new PlayerSettings(), new ContentMapper(), new ResourceText(), new PendingActions());
    }

    @Before
    public void setUp() {
        track(app);
    }

    /**
     * Posts a SETUP whose config sets mute as given, turns autoplay on, and carries an ad config
     * with the enabled flag and the listed vendors.
     */
    private void setup(boolean mute, boolean enabled, String... vendors) {
        PlayerConfig config = new PlayerConfig();
        config.mute = mute;
        config.autoPlay = true;
        config.settings = new PlaylistSettings(new AdConfig(enabled, Arrays.asList(vendors)));
        playback.post(PlaybackEventType.SETUP, new CueStateEvent(null, config));
    }

    private void impression(Rendition... renditions) {
        // Posts an impression whose only non-empty value is the list of renditions.
        ads.post(AdEventType.AD_IMPRESSION, new ItemEvent(null, 0, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, Arrays.asList(renditions), null));
    }

    private void time(double position) {
        // Duration is 100 here, so the position equals the percentage of the ad that has played.
        ads.post(AdEventType.AD_TIME, new RangeEvent(null, 0, null, 100, position, 0, null));
    }

    /** The OM bridge calls that reached the ad view, by name (media events by type); then forgets them. */
    private List<String> sent() {
        idle();
        List<String> names = new ArrayList<>();
        for (String script : scripts) {
            Matcher call = CALL.matcher(script);
            // Scripts that do not match a bridge call are left out of the list.
            if (call.find()) {
                names.add(call.group(1).equals("publishMediaEvent") ? call.group(2) : call.group(1));
            }
        }
        scripts.clear();
        return names;
    }

    private String last() {
        return shadowOf(adView).getLastEvaluatedJavascript();
    }

    private void startAd() {
        setup(false, true);
        impression(verification);
        // Drains startSession and publishLoadedEvent, so the tests that use this begin with an
        // empty list.
        sent();
    }

    @Test
    public void playerGraphMeasuresAdsOnceItsAdvertisingEnablesItUntilRelease() {
        PlayerView view = start();
        view.getPlayer().setup(new PlayerConfig());
        // After setup with a default config, no tracker exists yet.
        assertNull(view.adTracker);
        PlayerConfig config = new PlayerConfig();
        config.settings = new PlaylistSettings(new AdConfig(true, Arrays.asList()));
        view.getPlayer().setup(config);
        report(view, "adImpression", "{\"verifications\":[{\"vendor\":\"good\",\"url\":\"https://verify.example/v.js\"}]}");
        assertTrue(page(view), page(view).contains("publishLoadedEvent"));
        report(view, "adTime", "{\"position\":1,\"duration\":100}");
        assertTrue(page(view).contains("\"start\""));
        // After release, an adPause report leaves the player's remove call as the page's last
        // script.
        view.getPlayer().release();
        report(view, "adPause", "{\"oldstate\":\"playing\"}");
        assertEquals("playerInstance.remove();", page(view));
    }

    @Test
    public void setupTakesMuteAutoplayAndConfig() {
        setup(true, true);
        impression(verification);
        // Setup with mute set makes the ad volume 0, and a later VOLUME of 50 still publishes 0.
        assertEquals(Arrays.asList("startSession", "publishLoadedEvent"), sent());
        assertTrue(last(), last().contains("{\"skippable\":false,\"autoPlay\":true,\"position\":\"preroll\"}"));
        time(10);
        // The first time report publishes the impression and start together.
        assertEquals(Arrays.asList("publishImpressionEvent", "start"), sent());
        assertTrue(last(), last().contains("\"mediaPlayerVolume\":0,"));
        volume.post(VolumeEventType.VOLUME, new PositionChangedEvent(null, 50));
        assertEquals(Arrays.asList("volumeChange"), sent());
        assertTrue(last(), last().contains("\"mediaPlayerVolume\":0,"));
    }

    @Test
    public void impressionBuildsTheSessionFromTheVendorsVerifications() {
        setup(false, true, "good");
        impression(verification, new Rendition("other", "https://other.example/v.js", null, Arrays.asList("https://other.example/err")),
                new Rendition("good", "not a url", null, Arrays.asList("https://verify.example/bad")));
        idle();
        String session = scripts.get(1);
        // The session lists only the good vendor's valid resource.
        assertTrue(session, session.contains("\"verificationResources\":[{\"vendorKey\":\"good\",") && !session.contains("other"));
        assertEquals(Arrays.asList("startSession", "publishLoadedEvent"), sent());
        // The good vendor's entry with an invalid URL is reported with reason 3, and the unlisted
        // vendor other with reason 1.
        assertEquals(Arrays.asList("https://verify.example/bad 3", "https://other.example/err 1"), reports);
    }

    @Test
    public void impressionWithoutEnabledConfigOrScriptOnlyReportsWithTheScriptStatus() {
        setup(false, false);
        impression(verification);
        // With advertising disabled, nothing reaches the bridge.
        assertEquals(Arrays.asList(), sent());
        // Destroying the lifecycle stops the first tracker. A second tracker is then built on a
        // context whose getResources throws, so it cannot read its script.
        lifecycle.destroy();
        track(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                throw new Resources.NotFoundException("no script");
            }
        });
        setup(false, true);
        impression(verification);
        assertEquals(Arrays.asList(), sent());
        // Between them, the two impressions report the verification's error URL with reasons 1 and
        // 3, and publish nothing.
        assertEquals(Arrays.asList("https://verify.example/err?r=[REASON] 1", "https://verify.example/err?r=[REASON] 3"), reports);
    }

    @Test
    public void adTimePublishesStartAndEachQuartileOnceInOrder() {
        startAd();
        // 10 gives start once and the repeated 10 adds nothing. 30, 60 and 80 each cross one
        // quartile. 100 and the later 30 add nothing after thirdQuartile.
        for (double position : new double[] {10, 10, 30, 60, 80, 100, 30}) {
            time(position);
        }
        assertEquals(Arrays.asList("publishImpressionEvent", "start", "firstQuartile", "midpoint", "thirdQuartile"), sent());
    }

    @Test
    public void quartilesChangeAtTheirBoundaries() {
        startAd();
        // A negative position and a report with zero duration publish nothing. 24.999 publishes
        // only the impression and start, while 24.99995, 49.99995 and 74.99995 each count as
        // reaching their quartile.
        time(-1);
        ads.post(AdEventType.AD_TIME, new RangeEvent(null, 0, null, 0, 10, 0, null));
        assertEquals(Arrays.asList(), sent());
        time(24.999);
        assertEquals(Arrays.asList("publishImpressionEvent", "start"), sent());
        time(24.99995);
        time(49.99995);
        time(74.99995);
        assertEquals(Arrays.asList("firstQuartile", "midpoint", "thirdQuartile"), sent());
    }

    @Test
    public void pauseResumeClickAndCompletePublishTheirEvents() {
        startAd();
        ads.post(AdEventType.AD_PAUSE, new ProgressEvent(null, null, 0, 0, null, 0));
        // Two AD_PLAY events after one pause publish a single resume.
        ads.post(AdEventType.AD_PLAY, new CodeEvent(null, null, 0, 3, null, null, 0));
        ads.post(AdEventType.AD_PLAY, new CodeEvent(null, null, 0, 4, null, null, 0));
        ads.post(AdEventType.AD_CLICK, new DataEvent(null, 0, null, null));
        assertEquals(Arrays.asList("pause", "resume", "adUserInteraction"), sent());
        // The click is published as adUserInteraction with interaction type click.
        assertTrue(last(), last().contains("\"interactionType\":\"click\""));
        // Completion publishes complete and then finishSession.
        ads.post(AdEventType.AD_COMPLETE, new IndexEvent(null, 0, null, null));
        assertEquals(Arrays.asList("complete", "finishSession"), sent());
    }

    @Test
    public void volumeMuteAndFullscreenPublishOnceTheAdIsReady() {
        startAd();
        // Volume 50 is published as 0.5, mute as volume 0, and fullscreen as a player state
        // change, one script each.
        volume.post(VolumeEventType.VOLUME, new PositionChangedEvent(null, 50));
        volume.post(VolumeEventType.MUTE, new PauseEvent(null, true));
        size.post(SizeEventType.FULLSCREEN, new ActiveEvent(null, true));
        idle();
        assertEquals(3, scripts.size());
        assertTrue(scripts.get(0).contains("volumeChange\",{\"mediaPlayerVolume\":0.5,"));
        assertTrue(scripts.get(1).contains("volumeChange\",{\"mediaPlayerVolume\":0,"));
        assertTrue(scripts.get(2).contains("playerStateChange\",{\"state\":\"fullscreen\"}"));
    }

    @Test
    public void eventsBeforeTheLoadedEventRunAfterItInOrder() {
        startAd();
        // Complete ends the first session. The later events are held until the next impression's
        // loaded event and published after it in posting order. The VOLUME post does not appear
        // among them.
        ads.post(AdEventType.AD_COMPLETE, new IndexEvent(null, 0, null, null));
        setup(false, true);
        volume.post(VolumeEventType.VOLUME, new PositionChangedEvent(null, 50));
        time(10);
        ads.post(AdEventType.AD_CLICK, new DataEvent(null, 0, null, null));
        ads.post(AdEventType.AD_PAUSE, new ProgressEvent(null, null, 0, 0, null, 0));
        impression(verification);
        assertEquals(Arrays.asList("complete", "finishSession", "startSession", "publishLoadedEvent", "publishImpressionEvent", "start", "adUserInteraction", "pause"), sent());
    }

    @Test
    public void releaseClosesTheSessionAndUnregisters() {
        startAd();
        // Destroying the lifecycle publishes skipped and then finishSession. After that, time,
        // mute and setup publish nothing.
        lifecycle.destroy();
        assertEquals(Arrays.asList("skipped", "finishSession"), sent());
        time(10);
        volume.post(VolumeEventType.MUTE, new PauseEvent(null, true));
        setup(false, true);
        assertEquals(Arrays.asList(), sent());
    }
}
