/*
 * Builds and owns the native side of a web-based video player: a WebView running the page's player
 * script, the event dispatchers, and the view models and views that show their state. Events from
 * the page enter through JsEventEntry, which is exposed to the page as a JavaScript interface and
 * routes each event-type enum through its mapper into one dispatcher. The dispatchers then feed
 * the state handler, progress timer, registry and view models. Commands go the other way through
 * JsRunner, which wraps the main-thread handler and the WebView, and through the controllers built
 * on it. Construction order matters: field initializers run first in textual order, then the
 * constructor body, and measureAds later adds an ad tracker once a config enables it.
 */
package app.player;

import player.resources.ResourceText;
import player.config.AdConfig;
import player.config.PlaylistSettings;
import player.config.PlayerSettings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.control.DefaultPlayerController;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;
import app.dispatch.AdDispatcher;
import app.dispatch.AudioDispatcher;
import app.dispatch.BufferDispatcher;
import app.dispatch.CaptionsDispatcher;
import app.dispatch.CastDispatcher;
import app.dispatch.ControlDispatcher;
import app.dispatch.ControlsDispatcher;
import app.dispatch.CueDispatcher;
import app.dispatch.ItemDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.ReadyDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.dispatch.TimelineDispatcher;
import app.dispatch.ToggleDispatcher;
import app.dispatch.TrackDispatcher;
import app.dispatch.UiDispatcher;
import app.dispatch.VolumeDispatcher;
import app.handlers.AdHandler;
import app.handlers.BufferHandler;
import app.handlers.ConnectionHandler;
import app.handlers.DrmHandler;
import app.handlers.ErrorHandler;
import app.handlers.FullscreenHandler;
import app.handlers.GestureHandler;
import app.handlers.HttpHandler;
import app.handlers.InputHandler;
import app.handlers.JavaHandler;
import app.handlers.KernelHandler;
import app.handlers.LicenseHandler;
import app.handlers.MediaHandler;
import app.handlers.NetworkHandler;
import app.handlers.OutputHandler;
import app.handlers.PollHandler;
import app.handlers.QualityHandler;
import app.handlers.ReadyHandler;
import app.player.events.AdEventMapper;
import app.player.events.ComponentRegistry;
import app.player.events.ControlsEventMapper;
import app.player.events.DeviceStateEventMapper;
import app.player.events.EventCallbacks;
import app.player.events.FullscreenEventMapper;
import app.player.events.MetadataEventMapper;
import app.player.events.PlayerEventMapper;
import app.player.events.PlaylistEventMapper;
import app.player.events.PlaylistItemEventMapper;
import app.player.events.ProgressEventMapper;
import app.player.events.QualityEventMapper;
import app.player.events.SeekEventMapper;
import app.player.events.SeekRangeEventMapper;
import app.player.events.SetupEventMapper;
import app.player.events.SimpleEventMapper;
import app.player.events.TrackListEventMapper;
import app.player.events.TracksEventMapper;
import app.player.events.ViewableEventMapper;
import app.player.events.VolumeEventMapper;
import app.player2.JavascriptBridge;
import app.player2.JsEventDispatcher;
import app.player2.JsEventEntry;
import app.player2.JsEventSink;
import app.player2.JsPlayerController;
import app.player2.PlayerEventHandler;
import app.player2.ProgressTimer;
import app.player2.SourceList;
import app.player2.VolumeControlListener;
import app.player.ui.AutoAdvanceViewModel;
import app.player.ui.ClickViewModel;
import app.player.ui.MiniPlayerViewModel;
import app.navigation.PlaylistNavigator;
import app.playlist.AutoAdvanceState;
import app.text.Labels;
import app.view.FeedView;
import app.player.ui.FullscreenViewModel;
import app.player.ui.PlaybackRateViewModel;
import app.player.ui.QualityViewModel;
import app.control.QualityController;
import app.view.MenuController;
import thumbnails.ThumbnailLoader;
import playlist.PlaylistModel;
import app.player.ui.LifecycleHelper;
import app.player.ui.PlayerControlsViewModel;
import app.player.ui.PlayerViewModel;
import app.player.ui.PlaylistViewModel;
import app.player.ui.ViewUpdateObserver;
import app.player2.MediaSession;
import app.player2.WebResultHandler;
import ads.AdsManager;
import session.RemoteSession;
import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;
import controller.PlayerStateHolder;
import controller.TimeoutScheduler;
import host.ViewContext;
import player.api.VolumeController;
import player.control.ControlState;
import player.core.UiGroup;
import player.dispatch.EventDispatcher;
import player.registry.InteractionState;
import player.registry.SidebarState;
import player.registry.ViewModelRegistry;
import player.related.FeedAnalytics;
import player.resources.ResourceProvider;
import player.support.RegistryOwner;
import player.uimodel.UiContext;
import session.SessionState;
import uimodel.UiModel;
import core.PlayerContext;
import engine.PlayerEngine;
import js.JsRunner;
import jwplayer.omsdk.ContentMapper;
import jwplayer.omsdk.OmidVideoTracker;
import jwplayer.omsdk.PendingActions;
import jwplayer.omsdk.VendorReporter;
import media.parsing.PlaylistParser;
import player.config.PlayerConfig;
import player.cue.CueEventType;
import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionsEventType;
import player.events.CastEventType;
import player.events.ControlEventType;
import player.events.ControlsEventType;
import player.events.ItemEventType;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SizeEventType;
import player.events.TimeEventType;
import player.events.ToggleEventType;
import player.events.TrackEventType;
import player.events.VolumeEventType;
import player.monitor.ToggleMonitor;
import player.related.FeedController;
import serialization.JsonSerializer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The player view: it holds the web player's WebView and creates the whole player graph around
 * it, from the dispatchers to the player that getPlayer() hands out.
 */
public class PlayerView extends FrameLayout {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread; the dispatchers,
     * the JS runner, the bridge and the progress timer all take this one handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Java runs field initializers in textual order, so ads and playlist must stay above the
     * dispatchers that take them (messages, time, items); moved below, those would receive null.
     */
    public final AdDispatcher ads = new AdDispatcher(handler);
    public final PlaylistDispatcher playlist = new PlaylistDispatcher(handler);
    public final MessageDispatcher messages = new MessageDispatcher(handler, playlist, ads);
    /**
     * Receives TimeEventType through SeekEventMapper and is the only state dispatcher handed to
     * the progress timer.
     */
    public final StateDispatcher time = new StateDispatcher(handler, playlist, ads);
    public final ItemDispatcher items = new ItemDispatcher(handler, playlist, ads);
    public final SizeDispatcher size = new SizeDispatcher(handler);
    public final PlaybackDispatcher playback = new PlaybackDispatcher(handler);
    /**
     * Carries QualityEventType; the source list registers on it for LEVELS in the constructor.
     */
    public final TimelineDispatcher quality = new TimelineDispatcher(handler);
    /**
     * Carries the page's viewable reports; toggleMonitor below wraps it, so it must be initialized
     * first.
     */
    public final ToggleDispatcher viewable = new ToggleDispatcher(handler);
    /**
     * Carries CueEventType, whose SEEK_RANGE events hold the live offset in the seekable window.
     */
    public final CueDispatcher seekRange = new CueDispatcher(handler);
    public final ReadyDispatcher ready = new ReadyDispatcher(handler);
    /**
     * Carries ControlEventType, mapped by PlaylistItemEventMapper with the shared playlist parser.
     */
    public final ControlDispatcher related = new ControlDispatcher(handler);
    public final TrackDispatcher track = new TrackDispatcher(handler);
    public final VolumeDispatcher volume = new VolumeDispatcher(handler);
    public final AudioDispatcher audio = new AudioDispatcher(handler);
    public final CaptionsDispatcher captions = new CaptionsDispatcher(handler);
    public final BufferDispatcher buffer = new BufferDispatcher(handler);
    public final ControlsDispatcher controls = new ControlsDispatcher(handler);
    public final CastDispatcher cast = new CastDispatcher(handler);
    /**
     * Built from the messages dispatcher, not the handler, so it must stay below messages; the
     * view models read the player state through it.
     */
    public final UiDispatcher ui = new UiDispatcher(messages);

    public final WebView webView;
    public final JsRunner jsRunner;
    public final DefaultPlayerController player;
    public final JsEventEntry entry;
    public final JsPlayerController jsPlayerController;
    public final JavascriptBridge bridge;
    public final JsEventDispatcher jsEvents;
    public final PlayerEngine engine;
    public final PlayerEventHandler stateHandler;
    public final ProgressTimer progressTimer;
    public final VolumeControlListener volumeControl;
    public final SourceList sources;
    /**
     * Gates the viewable dispatcher by window visibility; onWindowVisibilityChanged feeds it.
     */
    public final ToggleMonitor toggleMonitor = new ToggleMonitor(viewable);
    /**
     * Shared with the component registry; nothing in this class adds to it.
     */
    public final ArrayList<PlayerContext.Listener> channels = new ArrayList<>();
    public final ComponentRegistry registry;
    public final EventCallbacks callbacks;
    /**
     * Shared by the view models' LifecycleHelper and the ad tracker, so both see the same
     * lifecycle events.
     */
    public final LifecycleEventDispatcher lifecycle = new LifecycleEventDispatcher();
    /**
     * Measures ads once a setup's advertising config enables it; released with the player.
     */
    public OmidVideoTracker adTracker;
    /**
     * The player as the view models read it.
     */
    public final app.player2.PlayerContext context;
    public final ClickViewModel clickViewModel;
    public final MiniPlayerViewModel miniPlayerViewModel;
    public final AutoAdvanceViewModel autoAdvanceViewModel;
    /**
     * The stream's thumbnails by time, loaded with each setup's config.
     */
    public final ThumbnailLoader thumbnails;
    public final FullscreenViewModel fullscreenViewModel;
    public final QualityViewModel qualityViewModel;
    public final PlaybackRateViewModel playbackRateViewModel;
    /**
     * What the user has in front of the player: the settings menu and the related feed's overlay set it.
     */
    public final InteractionState interaction = new InteractionState();
    /**
     * The settings menu the view models open and close.
     */
    public final MenuController menu = new MenuController(interaction);
    /**
     * Whether the controls are locked against taps or busy.
     */
    public final PlayerStateHolder controlsState = new PlayerStateHolder();
    /**
     * Holds view models by UI group; the constructor puts the PLAYLIST one, and the player view
     * model reaches the registry through a RegistryOwner.
     */
    public final ViewModelRegistry viewModels = new ViewModelRegistry();
    public final PlayerViewModel playerViewModel;
    public final PlayerControlsViewModel playerControlsViewModel;

    /**
     * Every collaborator is created here in dependency order; a step that takes another object
     * must come after that object's assignment, or it gets null.
     */
    public PlayerView(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        // Needed for the page's player script to run and to call the interfaces added below.
        webView.getSettings().setJavaScriptEnabled(true);
        // Added first and filling the frame, so every view added later draws above the video.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        jsRunner = new JsRunner(handler, webView);
        // The controller gets this view while most final fields are still unset; during its own
        // construction only the dispatchers, webView and jsRunner exist.
        player = new DefaultPlayerController(this);

        // The engine wraps the controller; SeekEventMapper sets its duration from TIME reports and
        // the progress timer reads it.
        engine = new PlayerEngine(player);
        entry = new JsEventEntry(player);
        // One parser serves both the playlist and the playlist-item mappers.
        PlaylistParser playlistParser = new PlaylistParser();
        // Routing goes by enum class, not by mapper name: each event type is turned into a player
        // event by its mapper and delivered to the named dispatcher; a mapper returning null
        // delivers nothing for that event.
        entry.route(PlayerEventType.class, new PlayerEventMapper(), messages);
        entry.route(PlaylistEventType.class, new PlaylistEventMapper(playlistParser), playlist);
        // This mapper keeps the engine so TIME reports can set the duration; it returns null for
        // TIME.
        entry.route(TimeEventType.class, new SeekEventMapper(engine), time);
        entry.route(SizeEventType.class, new FullscreenEventMapper(), size);
        entry.route(PlaybackEventType.class, new SetupEventMapper(), playback);
        entry.route(QualityEventType.class, new QualityEventMapper(), quality);
        entry.route(ItemEventType.class, new MetadataEventMapper(), items);
        entry.route(ControlEventType.class, new PlaylistItemEventMapper(playlistParser), related);
        entry.route(TrackEventType.class, new SimpleEventMapper(), track);
        entry.route(AdEventType.class, new AdEventMapper(), ads);
        entry.route(VolumeEventType.class, new VolumeEventMapper(), volume);
        entry.route(AudioEventType.class, new TracksEventMapper(), audio);
        entry.route(CaptionsEventType.class, new TrackListEventMapper(), captions);
        entry.route(BufferEventType.class, new ProgressEventMapper(), buffer);
        entry.route(ControlsEventType.class, new ControlsEventMapper(), controls);
        entry.route(CastEventType.class, new DeviceStateEventMapper(), cast);
        entry.route(CueEventType.class, new SeekRangeEventMapper(), seekRange);
        entry.route(ToggleEventType.class, new ViewableEventMapper(), viewable);
        // Exposed only after every route is in place, under JsEventEntry.NAME; WebView makes an
        // added interface visible to pages loaded after the call.
        webView.addJavascriptInterface(entry, JsEventEntry.NAME);

        // The command path to the page: the controller, bridge and event sink all write through
        // jsRunner or the same WebView.
        jsPlayerController = new JsPlayerController(jsRunner);
        JsonSerializer serializer = new JsonSerializer();
        bridge = new JavascriptBridge(handler, webView, jsPlayerController, serializer);
        jsEvents = new JsEventDispatcher(new JsEventSink(jsRunner));

        // Takes the dispatchers it updates plus a fresh, default PlayerConfig.
        stateHandler = new PlayerEventHandler(messages, ads, audio, buffer, captions, playlist, quality, time, volume,
                controls, size, playback, new PlayerConfig());
        // Ticks with only the time dispatcher as its state source; its engine is assigned on the
        // next line rather than passed in.
        progressTimer = new ProgressTimer(handler, new StateDispatcher[]{time}, ads, messages, playback);
        progressTimer.player = engine;
        volumeControl = new VolumeControlListener(activity, messages, ads);
        sources = new SourceList(jsRunner);
        // Keeps the source list in step with each LEVELS event from the page.
        quality.register(QualityEventType.LEVELS, sources);

        // Gathers every dispatcher and the shared channel list into one registry.
        registry = new ComponentRegistry(ads, items, viewable, audio, buffer, captions, controls, seekRange, track,
                messages, related, playback, quality, size, time, volume, playlist, cast, channels);
        callbacks = new EventCallbacks(new AdHandler(), new BufferHandler(), new ConnectionHandler(), new DrmHandler(),
                new ErrorHandler(), new FullscreenHandler(), new GestureHandler(), new HttpHandler(), new InputHandler(),
                new JavaHandler(), new KernelHandler(), new LicenseHandler(), new MediaHandler(), new NetworkHandler(),
                new OutputHandler(), new PollHandler(), new QualityHandler(), new ReadyHandler());

        // The supplier returns jsPlayerController when called, not when the context is built.
        context = new app.player2.PlayerContext(stateHandler, ui, player, () -> jsPlayerController);
        clickViewModel = new ClickViewModel(ui, jsRunner, playlist, ads);
        // Reads the player through context, so context must be built first.
        miniPlayerViewModel = new MiniPlayerViewModel(context, messages, playlist, playback, ui, ads, size, cast);
        // Each new playlist loads the related feed.
        EventDispatcher uiEvents = new EventDispatcher();
        // The feed shares interaction with the settings menu, and uiEvents with the player view
        // model.
        FeedController feed = new FeedController(new FeedAnalytics(jsRunner), interaction, uiEvents, player);
        playlist.register(PlaylistEventType.PLAYLIST, feed);
        // Added after the WebView, so the feed draws above the video.
        FeedView feedView = new FeedView(activity);
        addView(feedView);
        Labels labels = new Labels();
        // The auto-advance view model gets the feed view as its only view, plus the feed itself
        // and a navigator that drives the page through jsRunner.
        autoAdvanceViewModel = new AutoAdvanceViewModel(labels, new AutoAdvanceState(), ui, playlist, viewable, messages, size,
                context, new PlaylistNavigator(jsRunner), stateHandler, Collections.singletonList(feedView), feed, player);
        thumbnails = new ThumbnailLoader();
        // The PlaylistModel wraps the playlist dispatcher; the thumbnail loader is shared with the
        // player view model.
        fullscreenViewModel = new FullscreenViewModel(ui, size, new PlaylistModel(playlist), thumbnails, player);
        // The quality and rate submenus share the settings menu.
        qualityViewModel = new QualityViewModel(labels, quality, playlist, ui, menu, new QualityController(jsRunner));
        // Shares the settings menu with the quality view model.
        playbackRateViewModel = new PlaybackRateViewModel(context, player, messages, playlist, time, ui, menu);
        // A second interface, under WebResultHandler.NAME, carries results from the page into
        // context.eventRelay.
        webView.addJavascriptInterface(context.eventRelay, WebResultHandler.NAME);
        // Uses feed.analytics, so the overlay reports through the same analytics as the feed.
        viewModels.viewModels.put(UiGroup.PLAYLIST, new PlaylistViewModel(ui, feed.analytics));
        // The cast session reads the cast dispatcher; the controls view model gets it through a
        // supplier.
        SessionState castSession = new SessionState(cast);
        // Set on context after the view models above were built, so any of them that read
        // remoteSession while constructing would see the earlier value.
        context.remoteSession = new RemoteSession(castSession);
        // The player view model takes controlsState through a ControlState, the view-model
        // registry through a RegistryOwner, and the lifecycle through a LifecycleHelper, and
        // shares the click view model and thumbnails with the others.
        playerViewModel = new PlayerViewModel(handler, new UiContext(), new ControlState(controlsState), context, player,
                new ResourceProvider(), uiEvents, playback, messages, playlist, volume, size, time, captions,
                buffer, ui, jsRunner, ads, new RegistryOwner(viewModels), menu, new LifecycleHelper(lifecycle),
                interaction, new SidebarState(), thumbnails, clickViewModel, seekRange,
                new ViewModelRegistry.AdController(playback, ads), new VolumeController(jsRunner));
        // The controls have no manager to call back.
        playerControlsViewModel = new PlayerControlsViewModel(new ViewContext(), new AdsManager(ads),
                new MediaSession(context.remoteSession, () -> castSession), player, new UiModel(), playback, ui, messages,
                playlist, time, ads, size, cast, controlsState, new TimeoutScheduler(), clickViewModel, null);
        // Each view shows the view-model LiveData of its kind; kind 0 joins the DVR state to the view
        // model's DVR control. No LiveData carries the settings menu's entries (a HashMap), so the menu
        // view observes none.
        CaptionsSubmenuView captionsSubmenu = new CaptionsSubmenuView(activity);
        // These views are added in order, so the playlist view, added last, draws above the menu,
        // center controls and captions submenu.
        CenterControlsView centerControls = new CenterControlsView(activity);
        PlaylistView playlistView = new PlaylistView(activity);
        addView(captionsSubmenu);
        addView(centerControls);
        addView(new MenuView(activity));
        addView(playlistView);
        // observeForever ties no lifecycle to the observer, and LiveData delivers the current
        // value at once if one is set; the number is the kind the observer receives.
        playerViewModel.getDvr().observeForever(new ViewUpdateObserver(playerViewModel, 0));
        playerViewModel.getCaptionsAvailable().observeForever(new ViewUpdateObserver(captionsSubmenu, 1));
        playerControlsViewModel.titleText.observeForever(new ViewUpdateObserver(centerControls, 2));
        // The playlist view follows the auto-advance view model's current index, not the playlist
        // dispatcher.
        autoAdvanceViewModel.getCurrentIndex().observeForever(new ViewUpdateObserver(playlistView, 4));
    }

    /**
     * Starts ad measurement when the config's advertising settings enable it and it isn't running.
     */
    public void measureAds(PlayerConfig config) {
        // Only PlaylistSettings carry an ad config; any other settings type leaves measurement
        // null, and no tracker starts.
        AdConfig measurement = config.settings instanceof PlaylistSettings ? ((PlaylistSettings) config.settings).getConfig() : null;
        // Runs at most once per view: later calls with an enabled config do nothing while
        // adTracker is set.
        if (adTracker == null && measurement != null && measurement.isEnabled()) {
            // The tracker reads the same WebView, ad, volume, size and playback dispatchers and
            // lifecycle as the rest of the view.
            adTracker = new OmidVideoTracker(webView, "1.0", getContext(), ads, volume, size, playback, new VendorReporter(),
                    lifecycle, new PlayerSettings(), new ContentMapper(), new ResourceText(), new PendingActions());
        }
    }

    /**
     * The player of this view.
     */
    public DefaultPlayerController getPlayer() {
        // Always the instance built in the constructor, since the field is final.
        return player;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The framework's own handling runs before the monitor sees the change.
        super.onWindowVisibilityChanged(visibility);
        // The viewable state follows the window: only viewable reports that agree with it pass.
        toggleMonitor.update(visibility == View.VISIBLE);
    }
}
