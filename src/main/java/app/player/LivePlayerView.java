/*
 * Hosts a live video player inside a FrameLayout and reports its playback to Comscore, Google
 * Analytics and Firebase. The constructor reads the stream, ad tag and schedule from the Flutter
 * argument map, configures the player once without a PAL nonce, starts a nonce request and
 * registers itself for nine player events. NonceCallback then configures the player again, with
 * the nonce on success or without it on failure, and only then adds the player view. onTimeRange
 * drives the analytics milestones. For a stream without a known duration it also starts one-minute
 * timers, which keep the program title current by fetching the channel schedule over GraphQL on a
 * single background thread. The player, its view, the Comscore session, the program title and the
 * channel id are static, so the most recently constructed instance's values are the ones every
 * instance and endSession use.
 */
package app.player;

import player.model.LevelEvent;
import player.model.ProgressEvent;
import player.model.CodeEvent;
import player.model.RatioEvent;
import player.model.RangeEvent;
import player.model.TimeRangeEvent;
import player.model.PositionEvent;
import player.model.IndexEvent;
import player.model.SizeEvent;

import player.listener.OnTimeRangeListener;
import player.listener.OnRangeListener;
import player.listener.OnRatioListener;
import player.listener.OnPositionListener;
import player.listener.OnIndexListener;
import player.listener.OnProgressListener;
import player.listener.OnSizeListener;
import player.listener.OnCodeListener;
import player.listener.OnLevelListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.comscore.Analytics;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.graytv.source.MainActivity;

import app.control.DefaultPlayerController;
import app.text.Strings;
import core.PlayerContext;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LivePlayerView extends FrameLayout implements OnTimeRangeListener, OnRangeListener, OnRatioListener, OnPositionListener, OnIndexListener, OnProgressListener, OnSizeListener, OnCodeListener, OnLevelListener {

    /**
     * Static, so each new constructor replaces the view and player that earlier instances and the
     * static endSession work on.
     */
    static PlayerView playerView;
    private static PlayerContext player;
    /**
     * Created once and reused across instances; each constructor opens a new playback session on
     * it, and endSession ends the current one.
     */
    private static StreamingAnalytics streamingAnalytics;
    private LivePlayerView playerInstance;
    /**
     * androidParams holds the android_params entry of the constructor's arguments, and dataSource
     * holds its dataSource entry; NonceCallback reads both again to rebuild the stream URL and ad
     * tag.
     */
    Map<String, Object> androidParams;
    Map<String, Object> dataSource;
    private String programId;
    /**
     * Static, like channelId below: the values from the most recently constructed instance are the
     * ones every instance puts into its event labels and title queries.
     */
    private static String programTitle;
    private static String channelId;
    /**
     * The schedule fields are volatile because fetchProgramTitle writes them on the executor
     * thread while the duration timer reads them on the thread that created it. nextStartTime
     * holds "0" when no schedule was known at construction, and nextStartInstant then stays null.
     */
    private volatile String nextStartTime = "";
    private volatile Instant nextStartInstant;
    private volatile String nextTitle = "";
    /**
     * Never reassigned, so the session tag label sent to Comscore is empty.
     */
    private String sessionTag = "";
    // Last whole-second position seen; 0 until the first update
    private int lastPosition;
    /**
     * When it equals "1", the constructor and NonceCallback.onSuccess pass the ad tag and "&rdp=1"
     * to Strings.append.
     */
    private String rdpValue = "";
    /**
     * Minimum value of the last RangeEvent, truncated to whole seconds; onCode sends it as the ad
     * length label.
     */
    private int seekSeconds;
    // Track whether we've already fired the 25% milestone event
    private boolean quarter25Sent = false;
    /**
     * Each milestone flag is set once and never cleared, so each milestone is sent at most once
     * per instance.
     */
    private boolean halfSent = false;
    private boolean threeQuarterSent = false;
    private boolean completeSent = false;
    /**
     * Lets the 15-second progress event fire only once while secondsCounter sits on a multiple of
     * 15; it is cleared when the counter reaches the next value (remainder 1).
     */
    private boolean progressTrackSent = false;
    // Track whether we've already fired the initial start event
    private boolean startEventSent = false;
    // Counts the seconds of playback, starting from the first position seen
    private int secondsCounter;
    /**
     * One worker thread, so title fetches run one at a time in the order they were queued; release
     * shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private FirebaseAnalytics firebaseAnalytics;
    private ConsentSettings consentSettings;
    private NonceLoader nonceLoader;
    /**
     * livestreamTimer waits one minute after the livestream start event and then hands off to
     * durationTimer, which restarts itself every minute; release cancels both.
     */
    private CountDownTimer livestreamTimer;
    private CountDownTimer durationTimer;
    /**
     * Built once in the constructor and reused as the custom labels of every content metadata set
     * in onPosition.
     */
    private HashMap<String, String> comscoreLabels;
    private AdController adController;
    /**
     * Its timer is stopped whenever onProgress or onSize fires.
     */
    private SyncbakAdContext bookmarkTracker;
    private volatile String nowPlayingTitle = "";

    /**
     * Requires args to contain android_params with a dataSource map (title, id, streamUrl,
     * optional onNow and onNext), plus channelId, rdpValue and vastTag; a missing required entry
     * throws NullPointerException from toString. The player is configured here without a nonce,
     * but only NonceCallback adds the view to the layout.
     */
    public LivePlayerView(Context context, Activity activity, Map<String, Object> args, FirebaseAnalytics firebaseAnalyticsInstance) {
        super(context);
        // Stores MainActivity's license key in a private preferences file, and only when the key
        // is non-empty.
        if (!TextUtils.isEmpty(MainActivity.jwLicenseKey)) {
            SharedPreferences prefs = context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE);
            prefs.edit().putString("jw-license", MainActivity.jwLicenseKey).apply();
        }
        // Initialize view, firebase analytics, player, and load data from Map args sent from Flutter

        firebaseAnalytics = firebaseAnalyticsInstance;

        Log.e("ACME", "HELLO WORLD");
        // Reads the IAB US privacy string from the default preferences, with a placeholder text
        // when it is unset, only to log it.
        String iab_string = PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", "nothing here");
        Log.e("IABUSPrivacy_String", iab_string);

        // Create the player view and get its player
        playerView = new PlayerView((Activity) context);
        // Both are static fields, so a second instance replaces the player and view used by the
        // first.
        player = playerView.getPlayer();
        // The nonce loader is built with storage disallowed.
        consentSettings =  ConsentSettings.builder().allowStorage(false).build();
        nonceLoader = new NonceLoader(context, consentSettings);
        // Request a PAL nonce for the stream and the ad tag
        NonceRequest request = null;
        request =
            NonceRequest.builder()
                .playerType("JWPlayer")
                .willAdAutoPlay(true)
                .build();
        // One object listens for both success and failure, so exactly one of its two paths
        // reconfigures the player and adds the view. Both paths read androidParams, dataSource and
        // rdpValue, which are assigned further down in this constructor.
        NonceCallback adsLoaderCallback = new NonceCallback();
        nonceLoader
            .loadNonceManager(request)
            .addOnSuccessListener(adsLoaderCallback)
            .addOnFailureListener(adsLoaderCallback);

        // Load configuration and media from parameter Map
        Log.e("LABEL HERE", MainActivity.analyticsTracker.toString());

        androidParams = (Map<String, Object>) args.get("android_params");
        // dataSource is assigned inside this log argument; every later read of it depends on this
        // line running first.
        Log.e("Datasource", String.valueOf(dataSource = (Map<String, Object>) androidParams.get("dataSource")));

        programTitle = dataSource.get("title").toString();
        programId = dataSource.get("id").toString();
        channelId = androidParams.get("channelId").toString();
        rdpValue = androidParams.get("rdpValue").toString();
        Map<String, Object> onNow = (Map<String, Object>) dataSource.get("onNow");
        Map<String, Object> onNext = (Map<String, Object>) dataSource.get("onNext");
        // If either schedule entry is missing, both titles fall back to a fixed text and
        // nextStartTime to the literal "0". The check below and the duration timer use that
        // literal to skip parsing and title refresh.
        if (onNext == null || onNow == null) {
            nextStartTime = "0";
            nextTitle = "Not determined";
            nowPlayingTitle = "Not determined";
        } else {
            nextStartTime = onNext.get("startTime").toString();
            nextTitle = onNext.get("title").toString();
            nowPlayingTitle = onNow.get("title").toString();
        }
        if (nextStartTime != null && nextStartTime != "0") {
            // ISO_ZONED_DATE_TIME needs an offset or zone in the text; a start time without one
            // throws DateTimeParseException out of the constructor.
            nextStartInstant = DateTimeFormatter.ISO_ZONED_DATE_TIME.parse(nextStartTime, Instant::from);
        }
        // This first configuration uses the stream URL without a nonce; NonceCallback configures
        // the player again once the nonce request ends.
        final String streamURL = dataSource.get("streamUrl").toString();


        // Generate segment
        ads.Segment.Builder segmentBuilder = new ads.Segment.Builder();
        segmentBuilder.file(streamURL);
        segmentBuilder.mediaId("9u9u90sd");
        ads.Segment segment = segmentBuilder.build();
        ArrayList<ads.Segment> segments = new ArrayList<ads.Segment>();
        segments.add(segment);
        // max - min is 888888, so nextInt returns 0 to 888887 and the sum lies between 111111 and
        // 999998, always six digits.
        int min = 111111;
        int max = 999999;
        Random random = new Random();
        // Random number replacing the [timestamp] placeholder of the vast tag
        int timeStamp = random.nextInt(max - min) + min;
        Log.e("rdp from flutter", rdpValue);
        // Every [timestamp] occurrence in the tag is replaced by the same number.
        String vastTag = androidParams.get("vastTag").toString().replace("[timestamp]", Integer.toString(timeStamp));
        // Only the exact string "1" adds the rdp parameter; any other value leaves the tag as it
        // is.
        if (rdpValue.equals("1")) {vastTag = Strings.append(vastTag, "&rdp=1");}
        Log.e("VASTtag", vastTag);

        // Generate ad tag
        LinkedList<player.model.AdBreak> adTagList = new LinkedList<player.model.AdBreak>();
        player.model.AdBreak.Builder bldrAdTag = new player.model.AdBreak.Builder();
        bldrAdTag.tag(vastTag);
        // A single ad break whose tag is the VAST URL, scheduled by the playlist settings for the
        // one segment.
        adTagList.add(bldrAdTag.build());

        // Generate playlist
        player.config.PlaylistSettings.Builder bldrPlaylist = new player.config.PlaylistSettings.Builder();
        bldrPlaylist.schedule(adTagList);
        player.config.PlaylistSettings playlist = bldrPlaylist.build();

        // Initialize player and queue playlist to load
        player.config.PlayerConfig.Builder configBuilder = new player.config.PlayerConfig.Builder();
        configBuilder.playlist(segments);
        configBuilder.settings(playlist);
        // Playback starts on setup without any user action.
        configBuilder.autoPlay(true);

        player.config.PlayerConfig playerConfig = configBuilder.build();
        ((DefaultPlayerController) player).setup(playerConfig);

        // Comscore metrics
        if (streamingAnalytics == null) {
            streamingAnalytics = new StreamingAnalytics();
        }
        streamingAnalytics.createPlaybackSession();
        // The date is formatted year-month-day in the device's default time zone.
        Date date = new Date();
        // Format of the date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Extracting the date
        String dateString = formatter.format(date);

        final String BRAND = MainActivity.brand;
        comscoreLabels = new HashMap<String, String>();
        comscoreLabels.put("ns_st_ci", programId);
        comscoreLabels.put("ns_st_cl", "0");
        comscoreLabels.put("ns_st_pu", "Acme Broadcasting");
        comscoreLabels.put("ns_st_pr", programTitle);
        comscoreLabels.put("ns_st_ep", programTitle);
        comscoreLabels.put("ns_st_sn", "*null");
        comscoreLabels.put("ns_st_en", "*null");
        comscoreLabels.put("ns_st_ge", "News");
        comscoreLabels.put("ns_st_ia", "0");
        comscoreLabels.put("ns_st_ddt", dateString);
        comscoreLabels.put("ns_st_tdt", "*null");
        comscoreLabels.put("ns_st_st", BRAND);
        comscoreLabels.put("ns_st_ce", "0");
        comscoreLabels.put("c2", "YOUR_COMSCORE_PUBLISHER_ID");
        comscoreLabels.put("c3", BRAND);
        comscoreLabels.put("c4", "live");
        comscoreLabels.put("c6", "*null");
        comscoreLabels.put("ns_st_sta", sessionTag);
        // Sends the labels as a view event at construction, before any playback.
        Analytics.notifyViewEvent(comscoreLabels);

        // Register this view for player events
        ((DefaultPlayerController) player).addListener(51, this);
        ((DefaultPlayerController) player).addListener(52, this);
        ((DefaultPlayerController) player).addListener(58, this);
        ((DefaultPlayerController) player).addListener(9, this);
        ((DefaultPlayerController) player).addListener(57, this);
        ((DefaultPlayerController) player).addListener(33, this);
        ((DefaultPlayerController) player).addListener(38, this);
        ((DefaultPlayerController) player).addListener(44, this);
        ((DefaultPlayerController) player).addListener(39, this);

        // The ad controller needs the activity window, so context must be an Activity, which the
        // cast that builds the PlayerView already requires.
        adController = new AdController(player, ((Activity) context).getWindow());

        // Built from the same android_params map; this view only calls its stopTimer.
        bookmarkTracker = new SyncbakAdContext(context, androidParams);

        // Kept so the nonce callback can add the player view
        playerInstance = this;

    }

    /**
     * Runs on every time-range update. It keeps a seconds counter that drives a progress event
     * every 15 counted seconds. It also uses the end value to choose between on-demand milestones
     * (start, 25, 50, 75, complete) and the single livestream start, which also starts the title
     * timers.
     */
    @Override
    public void onTimeRange(TimeRangeEvent timeRangeEvent) { // Position updates during playback

        // Rounded to whole seconds, so updates within the same second compare equal below: 12.4
        // gives 12 and 12.5 gives 13.
        int currentPosition = (int) Math.round(timeRangeEvent.getStart());

        // The counter starts at the first non-zero position rather than at zero: a first update at
        // 42.0 sets it to 42. While positions stay at zero it remains 0 and is seeded again on the
        // next update.
        if (secondsCounter == 0) {
            secondsCounter = currentPosition;
        }

        if (lastPosition == 0) {
            lastPosition = currentPosition;
        }


        // Track 1 Second Intervals
        if (lastPosition != currentPosition) {
            // Any change of position, including a seek jump, adds exactly one, so a move from 100
            // to 160 still counts as one second.
            lastPosition = currentPosition;
            secondsCounter ++;
            Log.d("Video Playback", String.format("SecondsCounter: %d, Position: %d", secondsCounter, Math.round(currentPosition)));
        }

        // Zero counts as a multiple of 15, so a counter still at 0 also sends. Example: counter 45
        // sends once, 46 clears the flag, and 60 sends again.
        if (secondsCounter % 15 == 0 && progressTrackSent != true) { // We only want to send this event once, not every second
            // Track playback events
            Tracker tracker = MainActivity.analyticsTracker;
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.set("&ec", "video_progress"); // Category
            builder.set("&ea", "video_duration"); // Action
            builder.set("&el", programTitle + "_" + programId); // Label
            builder.setValue(15L); // Value
            // Send event
            tracker.send(builder.build());
            progressTrackSent = true;
            Log.d("Video Playback", "Position: 15 seconds since last tracking event");
        }

        // Clearing the flag only at the next value keeps it set for every update while the counter
        // stays on the multiple.
        if (secondsCounter % 15 == 1) {
            progressTrackSent = false;
        }


        // Total duration of the content
        double totalLength = timeRangeEvent.getEnd();

        // An end of -1 or less means no known duration and takes the livestream branch at the
        // bottom; an end of 0 or more takes the milestone branches.
        if (totalLength > -1) {

            // If video start hasn't been sent - send event once video has started
            if (timeRangeEvent.getStart() > 0) {

                // Share of the content played so far
                // A duration of 0 is not known yet: the share counts as 0, so only the start can fire.
                float currentPercent  = totalLength > 0 ? (float) (timeRangeEvent.getStart()) / (float) (timeRangeEvent.getEnd()) : 0;
                // The else-if chain sends at most one event per update, and the start event fires
                // only below 5 percent. Joining at 30 percent skips the start and fires the 25
                // percent event. Start 450 of end 600 gives 0.75, which sends the 75 percent
                // event, and a jump from 10 to 60 percent sends the 50 event but never the 25.
                if (currentPercent < 0.05 && !startEventSent) {
                    startEventSent = true;
                    // Track playback events
                    Tracker tracker = MainActivity.analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "video_progress"); // Category
                    builder.set("&ea", "video_start"); // Action
                    builder.set("&el", programTitle + "_" + programId); // Label
                    builder.setValue(0L); // Value
                    // Send event
                    tracker.send(builder.build());

                } else if (currentPercent >= 0.25
                        && currentPercent < 0.50
                        && quarter25Sent != true) { // We only want to send this event once, not every second

                    quarter25Sent = true;
                    // Track playback events
                    Tracker tracker = MainActivity.analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "video_progress"); // Category
                    builder.set("&ea", "video_progress_25"); // Action
                    builder.set("&el", programTitle + "_" + programId); // Label
                    builder.setValue(25L); // Value
                    // Send event
                    tracker.send(builder.build());
                } else if (currentPercent >= 0.50 && currentPercent < 0.75 && halfSent != true) {
                    halfSent = true;
                    // Track playback events
                    Tracker tracker = MainActivity.analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "video_progress"); // Category
                    builder.set("&ea", "video_progress_50"); // Action
                    builder.set("&el", programTitle + "_" + programId); // Label
                    builder.setValue(50L); // Value
                    // Send event
                    tracker.send(builder.build());
                } else if (currentPercent >= 0.75 && currentPercent < .99 && threeQuarterSent != true) {

                    threeQuarterSent = true;
                    // Track playback events
                    Tracker tracker = MainActivity.analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "video_progress"); // Category
                    builder.set("&ea", "video_progress_75"); // Action
                    builder.set("&el", programTitle + "_" + programId); // Label
                    builder.setValue(75L); // Value
                    // Send event
                    tracker.send(builder.build());
                } else if (currentPercent >= .99 && completeSent != true) {
                    // Anything from 0.99 up counts as complete, so a 600-second item completes at
                    // 594 seconds.
                    completeSent = true;
                    // Track playback events
                    Tracker tracker = MainActivity.analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "video_progress"); // Category
                    builder.set("&ea", "video_complete"); // Action
                    builder.set("&el", programTitle + "_" + programId); // Label
                    builder.setValue(100L); // Value
                    // Send event
                    tracker.send(builder.build());
                }
            } else if (!startEventSent) {
                // A position of 0 or less with a known duration still counts as the start.
                startEventSent = true;
                Tracker tracker = MainActivity.analyticsTracker;
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.set("&ec", "video_progress"); // Category
                builder.set("&ea", "video_start"); // Action
                builder.set("&el", programTitle + "_" + programId); // Label
                builder.setValue(0L); // Value

                // Send event
                tracker.send(builder.build());
            }
        } else if (!startEventSent) {
                // Fires once per instance: the Google Analytics livestream event, then a Firebase
                // video_start with the current program title, then a one-minute timer that hands
                // off to startDurationTimer.
                startEventSent = true;
                Tracker tracker = MainActivity.analyticsTracker;
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.set("&ec", "video_progress"); // Category
                builder.set("&ea", "video_livestream"); // Action
                builder.set("&el", programTitle + "_" + programId); // Label
                builder.setValue(0L); // Value

                // Send event
                tracker.send(builder.build());
                Bundle paramsF = new Bundle();
                paramsF.putString("video_type", "Livestream");
                paramsF.putString("content_name", programTitle + "_" + programId);
                paramsF.putString("video_program_title", nowPlayingTitle);
                paramsF.putString("video_is_auto_play", "false");

                firebaseAnalytics.logEvent("video_start", paramsF);
                // Start the duration timer after one minute
                livestreamTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Only onFinish acts and the ticks are ignored, so the first duration
                        // event comes one minute after the start event.
                        startDurationTimer();
                    }
                };
                livestreamTimer.start();
        }
    }

    /**
     * Landscape turns fullscreen on; any other orientation, including an undefined one, turns it
     * off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            boolean is_fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            ((DefaultPlayerController) player).setFullscreen(is_fullscreen);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps only the minimum, cast with truncation, so 12.9 becomes 12.
     */
    @Override
    public void onRange(RangeEvent rangeEvent) {
        seekSeconds = (int) rangeEvent.getMinValue();
    }

    /**
     * Reported to Comscore as the start of a seek.
     */
    @Override
    public void onRatio(RatioEvent ratioEvent) {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifySeekStart();
        }
    }

    /**
     * Sets content metadata with the shared labels and a length of 0, then reports play; the
     * metadata is set again on every call.
     */
    @Override
    public void onPosition(PositionEvent positionEvent) {
        if (streamingAnalytics != null) {
            //notify Comscore player event
            ContentMetadata.Builder builder = new ContentMetadata.Builder().customLabels(comscoreLabels);
            builder.length(0L);
            streamingAnalytics.setMetadata(builder.mediaType(113).build());
            streamingAnalytics.notifyPlay();
        }
    }

    /**
     * Ends the Comscore playback; the session object itself stays for reuse.
     */
    @Override
    public void onIndex(IndexEvent indexEvent) {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyEnd();
        }
    }

    /**
     * onProgress and onSize both pause the Comscore playback and stop the bookmark tracker's
     * timer; bookmarkTracker is assigned in the constructor before these can run on this instance.
     */
    @Override
    public void onProgress(ProgressEvent progressEvent) {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPause();
        }
        bookmarkTracker.stopTimer();
    }

    @Override
    public void onSize(SizeEvent sizeEvent) {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPause();
        }
        bookmarkTracker.stopTimer();
    }

    /**
     * Reports ad playback with ad metadata whose length label comes from seekSeconds: 30 becomes
     * "30000" milliseconds, while 0 or a negative value is passed unchanged, as in "-5".
     */
    @Override
    public void onCode(CodeEvent codeEvent) {
        if (streamingAnalytics != null) {
            HashMap<String, String> adsLabels = new HashMap<String, String>();
            final String timeStr = seekSeconds > 0 ? String.valueOf(TimeUnit.SECONDS.toMillis(seekSeconds)) : String.valueOf(seekSeconds);
            adsLabels.put("ns_st_cl", timeStr);

            AdvertisementMetadata.Builder adBuilder = new AdvertisementMetadata.Builder().customLabels(adsLabels);

                streamingAnalytics.setMetadata(adBuilder.mediaType(211).build());
                streamingAnalytics.notifyPlay();
        }
    }

    @Override
    public void onLevel(LevelEvent event) {
    }

    /**
     * Logs a Firebase video_duration event, then runs a one-minute timer whose onFinish calls this
     * method again, so the event repeats about every minute until release cancels durationTimer.
     * Each one-second tick checks whether the next program's start has passed. If it has, the tick
     * takes the next title at once and queues fetchProgramTitle to refresh all three schedule
     * fields.
     */
    public void startDurationTimer() {
        Bundle paramsF = new Bundle();
        paramsF.putString("content_name", programTitle + "_" + programId);
        paramsF.putString("video_program_title", nowPlayingTitle);
        firebaseAnalytics.logEvent("video_duration", paramsF);

        // Each tick, refresh the program title once the next program has started; restarts every 60 seconds
        durationTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The "0" fallback from the constructor means there is no schedule and
                // nextStartInstant is null, so this check has to run before the compare.
                if (nextStartTime != "0") {
                    if (nextStartInstant.compareTo(Instant.now()) <= 0) {
                        nowPlayingTitle = nextTitle;
                        // Until a fetch stores a start in the future, every tick that finds the
                        // start passed queues another fetch; the single-thread executor runs them
                        // one after another.
                        fetchProgramTitle();
                    }
                }

            }

            @Override
            public void onFinish() {
                startDurationTimer();
            }
        };
        durationTimer.start();
    }

    /**
     * Task listener for the PAL nonce request. Both paths rebuild the single-segment playlist and
     * ad schedule the constructor built, call setup again and add the player view; only the
     * success path adds the nonce.
     */
    private class NonceCallback implements OnSuccessListener, OnFailureListener {

        NonceCallback() {
        }

        @Override
        public void onSuccess(Object result) {
            // The successful result is the NonceManager; its nonce is joined to both the stream
            // URL and the ad tag as u_paln.
            NonceManager manager = (NonceManager) result;
            String nonce = manager.getNonce();
            String streamURL = dataSource.get("streamUrl").toString() + "&u_paln=" + nonce;
            ads.Segment.Builder segmentBuilder = new ads.Segment.Builder();
            segmentBuilder.file(streamURL);
            segmentBuilder.mediaId("9u9u90sd");
            ads.Segment segment = segmentBuilder.build();
            ArrayList<ads.Segment> segments = new ArrayList<ads.Segment>();
            segments.add(segment);
            int min = 111111;
            int max = 999999;
            Random random = new Random();
            // Random number replacing the [timestamp] placeholder of the vast tag
            int timeStamp = random.nextInt(max - min) + min;
            // Load configuration and media from parameter Map
            String vastTag = androidParams.get("vastTag").toString().replace("[timestamp]", Integer.toString(timeStamp));
            // This tag is rebuilt from androidParams, so the constructor's rdp step is taken again.
            if (rdpValue.equals("1")) {vastTag = Strings.append(vastTag, "&rdp=1");}
            // The nonce is added after the timestamp and rdp steps, so it is the last parameter of
            // the tag.
            vastTag = vastTag + "&u_paln=" + nonce;
            LinkedList<player.model.AdBreak> adTagList = new LinkedList<player.model.AdBreak>();
            player.model.AdBreak.Builder bldrAdTag = new player.model.AdBreak.Builder();
            bldrAdTag.tag(vastTag);
            adTagList.add(bldrAdTag.build());

            // Generate playlist
            player.config.PlaylistSettings.Builder bldrPlaylist = new player.config.PlaylistSettings.Builder();
            bldrPlaylist.schedule(adTagList);
            player.config.PlaylistSettings playlist = bldrPlaylist.build();

            // Initialize player and queue playlist to load
            player.config.PlayerConfig.Builder configBuilder = new player.config.PlayerConfig.Builder();
            configBuilder.playlist(segments);
            configBuilder.settings(playlist);
            configBuilder.autoPlay(true);

            player.config.PlayerConfig playerConfig = configBuilder.build();
            ((DefaultPlayerController) player).setup(playerConfig);
            // Show the player view
            playerInstance.addView(playerView);
        }

        /**
         * Without a nonce, the stream URL is used as given, and the tag gets the timestamp
         * replacement before the same setup.
         */
        @Override
        public void onFailure(Exception e) {
            ads.Segment.Builder segmentBuilder = new ads.Segment.Builder();
            segmentBuilder.file(dataSource.get("streamUrl").toString());
            segmentBuilder.mediaId("9u9u90sd");
            ads.Segment segment = segmentBuilder.build();
            ArrayList<ads.Segment> segments = new ArrayList<ads.Segment>();
            segments.add(segment);
            int min = 111111;
            int max = 999999;
            Random random = new Random();
            // Random number replacing the [timestamp] placeholder of the vast tag
            int timeStamp = random.nextInt(max - min) + min;
            // Load configuration and media from parameter Map
            String vastTag = androidParams.get("vastTag").toString().replace("[timestamp]", Integer.toString(timeStamp));
            LinkedList<player.model.AdBreak> adTagList = new LinkedList<player.model.AdBreak>();
            player.model.AdBreak.Builder bldrAdTag = new player.model.AdBreak.Builder();
            bldrAdTag.tag(vastTag);
            adTagList.add(bldrAdTag.build());

            // Generate playlist
            player.config.PlaylistSettings.Builder bldrPlaylist = new player.config.PlaylistSettings.Builder();
            bldrPlaylist.schedule(adTagList);
            player.config.PlaylistSettings playlist = bldrPlaylist.build();

            // Initialize player and queue playlist to load
            player.config.PlayerConfig.Builder configBuilder = new player.config.PlayerConfig.Builder();
            configBuilder.playlist(segments);
            configBuilder.settings(playlist);
            configBuilder.autoPlay(true);

            player.config.PlayerConfig playerConfig = configBuilder.build();
            ((DefaultPlayerController) player).setup(playerConfig);
            // Show the player view
            playerInstance.addView(playerView);
        }
    }

    /**
     * Static, so it acts on the Comscore session and player of the most recently constructed
     * instance; each step is skipped when its object has not been created.
     */
    public static void endSession() {
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyEnd();
        }

        if (player != null) {
            ((DefaultPlayerController) player).stop();
        }
    }

    /**
     * Any exception from reset is discarded.
     */
    public void resetAdController() {
        try {
            adController.reset();
        } catch (Exception e) {
        }
    }

    /**
     * All steps share one try block, so a throw from any step skips the steps after it and is
     * discarded. shutdown lets fetches that are already queued finish but accepts no new ones.
     */
    public void release() {
        try {
            ((DefaultPlayerController) player).release();
            // The timers below stop asking for titles, so the fetch thread ends with this view.
            executor.shutdown();
            livestreamTimer.cancel();
            durationTimer.cancel();
        } catch (Exception e) {
        }

    }

    /**
     * Opens a POST to the GraphQL endpoint with an api token and a signature computed over
     * requestBody, writes the body as UTF-8 and returns the connection for the caller to read. On
     * any failure it logs and returns null, which makes fetchProgramTitle throw at getInputStream
     * and log the error in its general catch.
     */
    public HttpURLConnection postGraphQuery(String requestBody) {
        try {
        URL url = new URL("https://graphql-api.example/graphql");
        String API_TOKEN = SyncbakAdContext.createApiToken();
        // The signature is computed over this exact string, and the bytes written below come from
        // the same string.
        String QUERY_SIGNATURE_TOKEN = SyncbakAdContext.createQuerySignature(requestBody);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
        conn.setRequestProperty("api-token", API_TOKEN);
        conn.setRequestProperty("query-signature-token", QUERY_SIGNATURE_TOKEN);
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        OutputStream outputStream = conn.getOutputStream();
        outputStream.write(requestBody.getBytes(StandardCharsets.UTF_8));
        outputStream.close();

        return conn;
        } catch (IOException e) {
            Log.e("GDM", "There was an error in title refresh. IO: " + e.toString());
        }  catch (Exception e) {
            Log.e("GDM", "There was an error in title refresh. Error: " + e.toString());
        }
        return null;
    }

    // Fetches the current and next program of the channel on a background thread
    void fetchProgramTitle() {
        // The request and parsing happen on the executor thread, not the timer's thread, and the
        // results reach the timers only through the volatile fields.
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // if there is no channelId, we cannot call the program title endpoint
                if (channelId == null || channelId.isEmpty()) {
                    return;
                }
                try {

                    // get title
                    final String requestBody = "{\"query\": \"query { liveChannel (id:\\\"" + channelId + "\\\", orEquivalent:true) { id title description callsign listImages { type url size } posterImages { type url size } isNew type status onNow { id title description episodeTitle tvRating startTime endTime duration isLooped isOffAir airDate } onNext { id title description episodeTitle tvRating startTime endTime duration isLooped isOffAir airDate } isNielsenEnabled isClosedCaptionEnabled location networkAffiliation streamUrl(expiresIn:300)} }\",\"variables\":{}}";
                    // The body is already written when this returns; the response is then read in
                    // full line by line, and the dropped line breaks do not affect JSON parsing.
                    HttpURLConnection conn = postGraphQuery(requestBody);
                    InputStream response = new BufferedInputStream(conn.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response, StandardCharsets.UTF_8));
                    String rsp; StringBuilder stb = new StringBuilder();
                    while ((rsp = br.readLine()) != null) stb.append(rsp);
                    response.close();
                    //process response
                    JSONObject bodyJson = new JSONObject(stb.toString().trim());
                    JSONObject data = bodyJson.getJSONObject("data");
                    JSONObject liveChannel = data.getJSONObject("liveChannel");
                    // Both objects are looked up before any field is written, so a reply that
                    // lacks either one throws JSONException into the general catch and leaves all
                    // three fields unchanged.
                    JSONObject onNow = liveChannel.getJSONObject("onNow");
                    JSONObject onNext = liveChannel.getJSONObject("onNext");
                    nowPlayingTitle = onNow.get("title").toString();
                    nextStartTime = onNext.get("startTime").toString();
                    nextTitle = onNext.get("title").toString();
                    // Parses the new start right after the strings are stored; a start that does
                    // not parse leaves the new titles in place with the previous nextStartInstant.
                    parseNextStart();


                    // Log a response that is not OK
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e("GDM", "There was an error getting program title. Status Code: " + conn.getResponseCode() + " Response Message: " + conn.getResponseMessage() + " postBody: " + requestBody);
                    }
                } catch (IOException e) {
                    Log.e("GDM", "There was an error getting program title. IO: " + e.toString());
                }  catch (Exception e) {
                    Log.e("GDM", "There was an error getting program title. Error: " + e.toString());
                }
            }
        });
    }

/**
 * Converts nextStartTime to an Instant with ISO_ZONED_DATE_TIME, which needs an offset or zone in
 * the text; "0" or any text without one throws DateTimeParseException to the caller. The volatile
 * field is read once into start so that a single value is parsed.
 */
public void parseNextStart() {
    String start = nextStartTime;
    TemporalAccessor temporalAccessor = DateTimeFormatter.ISO_ZONED_DATE_TIME.parse(start);
    nextStartInstant = Instant.from(temporalAccessor);
}





}
