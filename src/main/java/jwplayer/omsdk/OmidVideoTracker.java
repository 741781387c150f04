/*
 * Connects player and ad events to a viewability measurement session whose events are published
 * through a WebView. A cue event resets all state and records mute, autoplay and the ad
 * configuration. The item event then builds verification resources, opens the session and
 * publishes its loaded event. The handlers other than onCueState and onItem are gated by
 * isSessionActive and then publish click, progress, volume, pause, resume, player-state and
 * completion events. Calls that arrive before the loaded event are queued in pendingActions and
 * replayed by onItem. When measurement can't run, onItem passes each rendition's event strings to
 * vendorReporter with a status code instead.
 */
package jwplayer.omsdk;

import player.resources.ResourceText;

import player.config.AdConfig;
import player.config.AdSettings;
import player.config.PlaylistSettings;
import renditions.Rendition;

import player.config.PlayerConfig;

import player.cue.CueStateEvent;
import player.cue.OnCueStateListener;

import player.model.ActiveEvent;
import player.model.CodeEvent;
import player.model.DataEvent;
import player.model.IndexEvent;
import player.model.ItemEvent;
import player.model.NameEvent;
import player.model.PauseEvent;
import player.model.PositionChangedEvent;
import player.model.ProgressEvent;
import player.model.RangeEvent;

import player.listener.OnDataListener;
import player.listener.OnIndexListener;
import player.listener.OnActiveListener;
import player.listener.OnPauseListener;
import player.listener.OnProgressListener;
import player.listener.OnCodeListener;
import player.listener.OnRangeListener;
import player.listener.OnItemListener;
import player.listener.OnPositionChangedListener;

import player.common.Releasable;


import app.dispatch.AdDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.VolumeDispatcher;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.SizeEventType;
import player.events.VolumeEventType;

import player.config.PlayerSettings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class OmidVideoTracker implements OnCueStateListener, OnDataListener, OnIndexListener, OnItemListener, OnProgressListener, OnCodeListener, OnActiveListener, OnPositionChangedListener, OnPauseListener, OnRangeListener, Releasable
{
    /**
     * Holds deferred handler calls, each a lambda that calls the same handler again. It fills
     * while a session is active but not yet started. onItem runs and clears the queue after the
     * loaded event, and resetSession clears it without running it.
     */
    private final PendingActions pendingActions;
    /**
     * Built once from a fixed name and "android-" plus the given version, so version "1.3" gives
     * "android-1.3".
     */
    private final v0.h_2 partner;
    private AdDispatcher adEventBus;
    private View adView;
    private Context context;
    private com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents;
    private v0.a_2 adEvents;
    private F.c_2 adSession;
    private VendorReporter vendorReporter;
    /**
     * Bucket code, from 1 to 5, of the last progress step that onRange accepted. It is back to 1
     * whenever a session ends or is reset, so each session can report its steps again.
     */
    private int lastQuartile = 1;
    /**
     * Kept in the 0 to 1 range as position divided by 100. While muted, 0 is reported in its
     * place, but this value is kept.
     */
    private float volume = 1.0f;
    private boolean muted = false;
    /**
     * True when the last item event carried at least one rendition; it is the first condition of
     * isSessionActive.
     */
    private boolean hasVerifications = false;
    private String omSdkScript;
    /**
     * Passed to vendorReporter when a whole item is skipped. It becomes 3 when the script can't be
     * read or resetSession finds the script empty, and 1 otherwise.
     */
    private int scriptStatus = 1;
    private boolean autoPlay = false;
    private PlaybackDispatcher setupBus;
    private VolumeDispatcher volumeBus;
    private SizeDispatcher fullscreenBus;
    private AdConfig adConfig;
    /**
     * Set by onItem and onRange, and cleared by onIndex, onAdStopped and resetSession. Volume,
     * mute and fullscreen events that arrive while it is false are dropped, not queued.
     */
    private boolean playerReady = false;
    /**
     * True from the loaded event until the session ends; while false, active-session handlers
     * queue themselves instead of publishing.
     */
    private boolean sessionStarted = false;

    public OmidVideoTracker(final View adView, final String omSdkVersion, final Context context, final AdDispatcher adEventBus, final VolumeDispatcher volumeBus, final SizeDispatcher fullscreenBus, final PlaybackDispatcher setupBus, final VendorReporter vendorReporter, final LifecycleEventDispatcher lifecycleBus, final PlayerSettings settings, final ContentMapper mapper, final ResourceText resourceText, final PendingActions pendingActions)
    {
        this.adView = adView;
        this.context = context;
        this.adEventBus = adEventBus;
        // Registers for six ad event types, two volume types, fullscreen and setup; release undoes
        // each of these registrations.
        adEventBus.register(AdEventType.AD_PLAY, this);
        adEventBus.register(AdEventType.AD_PAUSE, this);
        adEventBus.register(AdEventType.AD_CLICK, this);
        adEventBus.register(AdEventType.AD_IMPRESSION, this);
        adEventBus.register(AdEventType.AD_TIME, this);
        adEventBus.register(AdEventType.AD_COMPLETE, this);
        this.volumeBus = volumeBus;
        volumeBus.register(VolumeEventType.VOLUME, this);
        volumeBus.register(VolumeEventType.MUTE, this);
        this.fullscreenBus = fullscreenBus;
        fullscreenBus.register(SizeEventType.FULLSCREEN, this);
        this.setupBus = setupBus;
        setupBus.register(PlaybackEventType.SETUP, this);
        this.vendorReporter = vendorReporter;
        lifecycleBus.h(6, this);
        this.pendingActions = pendingActions;
        // A failed read leaves the script null and status 3, and no exception leaves the
        // constructor; onCueState retries the read.
        try {
            this.omSdkScript = ResourceText.read(this.context.getResources(), 2131820546);
        } catch (final Exception e) {
            e.printStackTrace();
            this.scriptStatus = 3;
        }
        t0.a_2.a(this.context);
        // String.valueOf turns a null version into "android-null" rather than failing.
        final String version = "android-".concat(String.valueOf(omSdkVersion));
        if (TextUtils.isEmpty("Jwplayer")) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        if (TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Version is null or empty");
        }
        this.partner = new v0.h_2("Jwplayer", version);
    }

    @Override
    public final void onCueState(final CueStateEvent o) {
        final PlayerConfig adRequest = o.request;
        // Retries the script read on every cue, so a transient resource failure in the constructor
        // can recover here.
        if (this.omSdkScript == null || this.omSdkScript.isEmpty())
        {
            try {
                this.omSdkScript = ResourceText.read(context.getResources(), 2131820546);
            }catch (Exception e){
                e.printStackTrace();
                scriptStatus = 3;
            }
        }
        // Must run before the assignments below, because resetSession clears muted, autoPlay and
        // adConfig and recomputes scriptStatus; calling it afterwards would wipe the new values.
        this.resetSession();
        this.muted = adRequest.isMuted();
        final Boolean autoPlay = adRequest.autoPlay;
        // A null autoplay flag counts as false.
        this.autoPlay = (autoPlay != null && autoPlay);
        final AdSettings settings = adRequest.settings;
        // Only settings of type 1 yield a config. Any other type leaves adConfig null, so
        // isSessionActive stays false and onItem only reports.
        if (settings != null && settings.getType() == 1) {
            this.adConfig = ((PlaylistSettings)settings).getConfig();
        }
    }

    @Override
    public final void onItem(final ItemEvent o) {
        // Set before any early return, so an item with no renditions still marks the player ready.
        playerReady = true;
        final List<Rendition> items = o.getItems();
        hasVerifications = items != null && !items.isEmpty();
        if (!hasVerifications) {
            return;
        }
        // Without an enabled config no session is opened, and every event string of every
        // rendition is reported with the current scriptStatus.
        if (adConfig == null || !adConfig.isEnabled()) {
            for (final Rendition Rendition : items) {
                for (String event : Rendition.getEvents()) {
                   vendorReporter.report(event,scriptStatus);
                }
            }
            return;
        }
        if (omSdkScript == null || omSdkScript.isEmpty()) {
            for (final Rendition Rendition : items) {
                for (String event : Rendition.getEvents()) {
                   vendorReporter.report(event,scriptStatus);
                }
            }
            return;
        }
        final ArrayList<v0.i_2> resources = new ArrayList<v0.i_2>();
        final List<String> vendors = adConfig.getVendors();
        // Walks from last to first, so the resource list comes out reversed: renditions A, B, C
        // give resources C, B, A, minus any that are skipped.
        for (int i = items.size() - 1; i >= 0; --i) {
            final Rendition rendition = items.get(i);
            // The vendor allow-list applies only when it is non-empty. A rendition whose vendor
            // key isn't listed has its events reported with status 1 and adds no resource.
            if (vendors != null && !vendors.isEmpty() && !vendors.contains(rendition.getVendorKey())) {
                for (final String event2 : rendition.getEvents()) {
                    vendorReporter.report(event2,1);
                }
            }else {
                URL apiFramework;
                try {
                    final String url = rendition.getUrl();
                    apiFramework = new URL(url);
                }catch (MalformedURLException e) {
                    for (final String event2 : rendition.getEvents()) {
                        vendorReporter.report(event2,3);
                    }
                    continue;
                }
                final String params = rendition.getParameters();
                // With parameters, the resource carries vendor key, URL and parameters, and an
                // empty vendor key throws out of onItem. Without parameters, only the URL is kept.
                if (params != null && !params.isEmpty()) {
                    final String vendorKey = rendition.getVendorKey();
                    if (TextUtils.isEmpty(vendorKey)) {
                        throw new IllegalArgumentException("VendorKey is null or empty");
                    }
                    if (TextUtils.isEmpty(params)) {
                        throw new IllegalArgumentException("VerificationParameters is null or empty");
                    }
                    resources.add(new v0.i_2(vendorKey, apiFramework, params));
                }
                else {
                    resources.add(new v0.i_2(null, apiFramework, null));
                }
            }
        }
        // The same NATIVE value fills both of the last two config slots. A later check requires
        // the session's config to still hold it before media events are created.
        final v0.g_2 none = v0.g_2.NATIVE;
        final v0.b_2 buildAdSessionConfig = new v0.b_2(v0.e_2.VIDEO, v0.f_2.VIEWABLE, none, none);
        final v0.h_2 partner = this.partner;
        final String script = this.omSdkScript;
        Objects.requireNonNull(adConfig);
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (script == null) {
            throw new IllegalArgumentException("OM SDK JS script content is null");
        }
        final v0.c_2 buildAdSessionContext = new v0.c_2(partner, null, script, resources, null, null, v0.d_2.NATIVE);
        // Session creation throws unless t0.a_2.b() returns true.
        if (!t0.a_2.b()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        final v0.j session = new v0.j(buildAdSessionConfig, buildAdSessionContext);
        adSession = session;
        // Each guard below throws IllegalStateException out of onItem. Each publisher slot may be
        // filled only once, and the tracker keeps its own reference to both objects it stores
        // there.
        if (none != session.b.a) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
        if (session.f) {
            throw new IllegalStateException("AdSession is started");
        }
        final boolean finished = session.g;
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        final B0.a_2 publisher = session.e;
        if (publisher.c != null) {
            throw new IllegalStateException("MediaEvents already exists for AdSession");
        }
        mediaEvents = publisher.c = new com.onetrust.otpublishers.headless.Internal.Helper.h_2(session, 2);
        if (publisher.b != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        adEvents = publisher.b = new v0.a_2(session);
        session.F(adView);
        adSession.c();
        // A known bitrate gives a true flag and its float value, so 5 becomes 5.0f; otherwise the
        // flag is false and the value null. Both forms carry autoPlay and the mapped sequence.
        final Integer bitrate = o.getBitrate();
        w0.d_2 video;
        if (bitrate != null) {
            final int value = bitrate;
            final Float offset = (float) value;
            video = new w0.d_2(true, offset, autoPlay, ContentMapper.map(o.getSequence()));
        }
        else {
            video = new w0.d_2(false, null, autoPlay, ContentMapper.map(o.getSequence()));
        }
        final v0.a_2 events = this.adEvents;
        N3.o_2.b((v0.j) events.a);
        Objects.requireNonNull(((v0.j) events.a).b);
        final v0.j loadedSession = (v0.j) events.a;
        final JSONObject properties = video.a();
        // The loaded event goes out once per session; the j flag is set only after publishing, so
        // a throw in publishing leaves it unset.
        if (loadedSession.j) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
        final B0.a_2 loadedPublisher = loadedSession.e;
        x0.e_2.a().c((WebView) loadedPublisher.a.get(), "publishLoadedEvent", properties);
        loadedSession.j = true;
        // The flag is set before the replay so the replayed handlers publish instead of queueing
        // themselves again. The queue is cleared after the loop.
        sessionStarted = true;
        final PendingActions w = this.pendingActions;
        for (final Runnable run : w.actions) {
            run.run();
        }
        w.actions.clear();
    }

    @Override
    public final void onData(final DataEvent dataEvent) {
        // Inactive sessions drop the event. An active but unstarted session queues a replay of
        // this call. Most handlers below follow the same two steps.
        if (!isSessionActive()) {
            return;
        }
        if (!sessionStarted) {
            final PendingActions w = this.pendingActions;
            w.actions.add(() -> onData(dataEvent));
            return;
        }
        final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
        // Every data event is reported as a click interaction, whatever it carries.
        final w0.a_2 interaction = w0.a_2.CLICK;
        N3.o_2.b((v0.j) mediaEvents.b);
        final JSONObject object = new JSONObject();
        z0.a_2.d(object, "interactionType", interaction);
        final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
        x0.e_2.a().b((WebView) publisher.a.get(), "adUserInteraction", object);
    }

    @Override
    public final void onRange(final RangeEvent progressEvent) {
        playerReady = true;
        if (!isSessionActive()) {
            return;
        }
        final double min = progressEvent.getMinValue();
        final double max = progressEvent.getMaxValue();
        // Returning on zero avoids dividing by zero below; the event then changes nothing but
        // playerReady.
        if (min == 0.0) {
            return;
        }
        // Buckets max/min with a small tolerance, so a ratio exactly on a boundary falls into the
        // higher bucket. For max 30 and min 60 the ratio is 0.5; 0.5 - 0.5 is not above 1e-6, but
        // 0.75 - 0.5 is, so the bucket is 4. A ratio of 0.1 gives 2, 0.8 gives 5, and a negative
        // ratio gives 1.
        final double quartile = max / min;
        int quartile2;
        if (0.0 - quartile > 1.0E-6) {
            quartile2 = 1;
        }
        else if (0.25 - quartile > 1.0E-6) {
            quartile2 = 2;
        }
        else if (0.5 - quartile > 1.0E-6) {
            quartile2 = 3;
        }
        else if (0.75 - quartile > 1.0E-6) {
            quartile2 = 4;
        }
        else {
            quartile2 = 5;
        }
        // Only forward steps count, and only the bucket reached is reported: jumping from bucket 2
        // to 5 sends nothing for 3 or 4. Only a forward step is queued, and the replay recomputes
        // the bucket.
        if (quartile2 != this.lastQuartile && Quartile.ordinal(quartile2) > Quartile.ordinal(this.lastQuartile)) {
            if (!sessionStarted)
            {
                PendingActions w = this.pendingActions;
                w.actions.add(() -> onRange(progressEvent));
                return;
            }
            // ordinal 1 starts the media, 2 to 4 are the quartiles; 0 sends nothing
            switch (Quartile.ordinal(quartile2))
            {
                case 1: {
                    final v0.a_2 adEvents = this.adEvents;
                    final v0.j eventSession = (v0.j) adEvents.a;
                    // Each throw here escapes onRange before lastQuartile is updated, so the same
                    // step would be tried again.
                    if (eventSession.g) {
                        throw new IllegalStateException("AdSession is finished");
                    }
                    Objects.requireNonNull(eventSession.b);
                    final Object sessionObject = adEvents.a;
                    final v0.j startSession = (v0.j) sessionObject;
                    // c() is called only when the f flag is clear or the g flag is set, and any
                    // exception from it is ignored. The impression then goes out only if f is set
                    // and g is clear, at most once per session through the i flag.
                    if (!(startSession.f && !startSession.g))
                    {
                        try
                        {
                            ((v0.j) sessionObject).c();
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                    final v0.j impressionSession = (v0.j) adEvents.a;
                    if (impressionSession.f && !impressionSession.g)
                    {
                        if (impressionSession.i) {
                            throw new IllegalStateException("Impression event can only be sent once");
                        }
                        final B0.a_2 impressionPublisher = impressionSession.e;
                        x0.e_2.a().c((WebView) impressionPublisher.a.get(), "publishImpressionEvent");
                        impressionSession.i = true;
                    }
                    final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
                    // min is sent as the media duration and must be positive. While muted, 0 is
                    // sent as the volume, as volume updates do.
                    final float duration = (float) min;
                    final float playerVolume = muted ? 0.0F : volume;
                    // A negative min passes the zero check above and throws here.
                    if (duration <= 0.0F) {
                        throw new IllegalArgumentException("Invalid Media duration");
                    }
                    if (playerVolume < 0.0F || playerVolume > 1.0F) {
                        throw new IllegalArgumentException("Invalid Media volume");
                    }
                    N3.o_2.b((v0.j) mediaEvents.b);
                    final JSONObject object = new JSONObject();
                    z0.a_2.d(object, "duration", duration);
                    z0.a_2.d(object, "mediaPlayerVolume", playerVolume);
                    z0.a_2.d(object, "deviceVolume", x0.f_2.a().a);
                    final B0.a_2 startPublisher = ((v0.j) mediaEvents.b).e;
                    x0.e_2.a().b((WebView) startPublisher.a.get(), "start", object);
                    break;
                }
                case 2: {
                    final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
                    N3.o_2.b((v0.j) mediaEvents.b);
                    final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
                    x0.e_2.a().b((WebView) publisher.a.get(), "firstQuartile", null);
                    break;
                }
                case 3: {
                    final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
                    N3.o_2.b((v0.j) mediaEvents.b);
                    final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
                    x0.e_2.a().b((WebView) publisher.a.get(), "midpoint", null);
                    break;
                }
                case 4: {
                    final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
                    N3.o_2.b((v0.j) mediaEvents.b);
                    final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
                    x0.e_2.a().b((WebView) publisher.a.get(), "thirdQuartile", null);
                    break;
                }
                default:
                    break;
            }
            // Stored even when the ordinal hits the default branch, so that step still counts as
            // reached.
            lastQuartile = quartile2;
        }
    }

    @Override
    public final void onIndex(final IndexEvent o) {
        // Cleared before the gate, so even an inactive tracker stops accepting volume, mute and
        // fullscreen events.
        playerReady = false;
        if (!isSessionActive()) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onIndex(o));
            return;
        }
        final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
        N3.o_2.b((v0.j) mediaEvents.b);
        final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
        // Sends complete and then ends the session. mediaEvents and adEvents keep their objects,
        // and resetSession won't touch them because adSession is null.
        x0.e_2.a().b((WebView) publisher.a.get(), "complete", null);
        adSession.e();
        adSession = null;
        lastQuartile = 1;
        playerReady = false;
        sessionStarted = false;
    }

    @Override
    public final void onPositionChanged(final PositionChangedEvent positionEvent) {
        // Requires playerReady as well, and drops the event rather than queueing it when the
        // player isn't ready.
        if (!isSessionActive() || !playerReady) {
            return;
        }
        if (!sessionStarted)
        {
            final PendingActions w = this.pendingActions;
            w.actions.add(() -> onPositionChanged(positionEvent));
            return;
        }
        // A position of 50 gives 0.5. A start event accepts only volumes from 0 to 1, so positions
        // above 100 stored here would make a later start throw.
        volume = positionEvent.getPosition() / 100f;
        mediaEvents.b(muted ? 0.0f : volume);
    }

    @Override
    public final void onPause(final PauseEvent pauseEvent) {
        if (!isSessionActive() || !playerReady) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onPause(pauseEvent));
            return;
        }
        // The paused flag drives muted, so pausing reports 0 while the stored volume is kept for
        // when it clears.
        muted = pauseEvent.isPaused();
        mediaEvents.b(muted ? 0.0f : volume);
    }

    @Override
    public final void onProgress(final ProgressEvent progressEvent) {
        if (!isSessionActive()) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onProgress(progressEvent));
            return;
        }
        final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
        N3.o_2.b((v0.j) mediaEvents.b);
        final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
        // Every progress event on a started session publishes a pause.
        x0.e_2.a().b((WebView) publisher.a.get(), "pause", null);
    }

    @Override
    public final void onCode(final CodeEvent o) {
        if (!isSessionActive()) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onCode(o));
            return;
        }
        // Only code 4 publishes resume; other codes publish nothing, though they are still queued
        // before the session starts.
        if (o.getCode() == 4) {
            final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
            N3.o_2.b((v0.j) mediaEvents.b);
            final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
            x0.e_2.a().b((WebView) publisher.a.get(), "resume", null);
        }
    }

    /**
     * Ends the session like onIndex but without sending complete, calling mediaEvents.a() before
     * ending the session.
     */
    public final void onAdStopped(final NameEvent nameEvent) {
        playerReady = false;
        if (!isSessionActive()) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onAdStopped(nameEvent));
            return;
        }
        mediaEvents.a();
        adSession.e();
        adSession = null;
        this.lastQuartile = 1;
        playerReady = false;
        sessionStarted = false;
    }

    @Override
    public final void onActive(final ActiveEvent activeEvent) {
        if (!isSessionActive() || !playerReady) {
            return;
        }
        if (!sessionStarted)
        {
            PendingActions w = this.pendingActions;
            w.actions.add(() -> onActive(activeEvent));
            return;
        }
        final com.onetrust.otpublishers.headless.Internal.Helper.h_2 mediaEvents = this.mediaEvents;
        // An active event maps to FULLSCREEN and an inactive one to NORMAL.
        final w0.b_2 state = activeEvent.isActive() ? w0.b_2.FULLSCREEN : w0.b_2.NORMAL;
        N3.o_2.b((v0.j) mediaEvents.b);
        final JSONObject object = new JSONObject();
        z0.a_2.d(object, "state", state);
        final B0.a_2 publisher = ((v0.j) mediaEvents.b).e;
        x0.e_2.a().b((WebView) publisher.a.get(), "playerStateChange", object);
    }

    @Override
    public final void release()
    {
        // Runs first because resetSession uses mediaEvents and adSession. The unregistrations must
        // come before each bus field is nulled.
        this.resetSession();
        this.adView = null;
        this.context = null;
        adEventBus.unregister(AdEventType.AD_PLAY, this);
        adEventBus.unregister(AdEventType.AD_PAUSE, this);
        adEventBus.unregister(AdEventType.AD_CLICK, this);
        adEventBus.unregister(AdEventType.AD_IMPRESSION, this);
        adEventBus.unregister(AdEventType.AD_TIME, this);
        adEventBus.unregister(AdEventType.AD_COMPLETE, this);
        adEventBus = null;
        volumeBus.unregister(VolumeEventType.VOLUME, this);
        volumeBus.unregister(VolumeEventType.MUTE, this);
        volumeBus = null;
        fullscreenBus.unregister(SizeEventType.FULLSCREEN, this);
        fullscreenBus = null;
        setupBus.unregister(PlaybackEventType.SETUP, this);
        setupBus = null;
        vendorReporter = null;
    }

    private boolean isSessionActive()
    {
        // Independent of sessionStarted: an active session that hasn't sent its loaded event makes
        // handlers queue rather than drop.
        return hasVerifications && omSdkScript != null && !omSdkScript.isEmpty() && adConfig != null && adConfig.isEnabled();
    }

    private void resetSession()
    {
        // Ends the session only when one is open, then drops all three session references.
        if (this.adSession != null)
        {
            mediaEvents.a();
            adSession.e();
            adSession = null;
            mediaEvents = null;
            adEvents = null;
        }
        this.lastQuartile = 1;
        playerReady = false;
        sessionStarted = false;
        volume = 1.0f;
        muted = false;
        adConfig = null;
        // Recomputed from the script alone, so a failed read earlier in onCueState still leaves 3
        // here.
        this.scriptStatus = omSdkScript == null || omSdkScript.isEmpty() ? 3 : 1;
        autoPlay = false;

        // Queued calls are dropped without running, so nothing from an earlier cue reaches the
        // next session.
        pendingActions.actions.clear();
    }
}
