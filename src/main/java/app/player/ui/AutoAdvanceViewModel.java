/*
 * Drives the related-content overlay: it tracks the main playlist and a related feed queue,
 * decides in onReady whether to count down, advance at once or only show the overlay, and plays
 * the chosen item. configure registers it with the feed controller and five dispatcher event
 * types, detach removes those registrations and cancels the countdown, and release cancels it
 * again before dropping feed. onFeedPlaylist switches item routing: playItem then goes through
 * loadItem to the DefaultPlayerController with a queue index, while before it indexes go to the
 * PlaylistNavigator. The countdown ticker runs on a main-looper handler, reports the auto-advance
 * and plays queue item 0. setUiVisible pauses the player while shown and resumes it on hide when
 * the saved state is 3.
 */
package app.player.ui;

import player.model.ActiveEvent;
import player.model.FinishedEvent;
import player.model.ReadyEvent;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;

import ads.Segment;

import player.config.PlayerConfig;
import player.config.RelatedConfig;
import player.events.SizeEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.ToggleEventType;
import player.feed.FeedInfoEvent;
import player.feed.FeedItemsEvent;
import player.related.FeedAnalytics;
import player.related.FeedController;

import player.listener.OnReadyListener;
import player.listener.OnActiveListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;
import player.listener.OnFinishedListener;

import app.control.DefaultPlayerController;
import app.player2.PlayerController;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.ToggleDispatcher;
import app.dispatch.UiDispatcher;
import app.json.PlaylistJson;
import app.json.SharedPlaylistJson;
import app.navigation.PlaylistNavigator;
import app.player2.PlayerContext;
import app.player2.PlayerEventHandler;
import app.playlist.AutoAdvanceState;
import app.text.Labels;
import app.util.FeedViews;
import app.view.FeedView;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoAdvanceViewModel extends ControlViewModel implements OnReadyListener, OnActiveListener, OnSegmentPositionListener, OnSegmentsListener, OnFinishedListener, FeedController.Listener {

    /**
     * Read from labels in configure and put back into countdownText when the overlay hides or the
     * current item changes.
     */
    private String defaultText;
    /**
     * Passed to String.format with the remaining seconds as its only argument; used unformatted
     * once the countdown reaches 0.
     */
    private String countdownFormat;

    /**
     * Posted to a main-looper handler, so every tick and the final advance run on the UI thread.
     */
    private Runnable countdownTicker;
    private Handler handler;
    /**
     * Seconds still to show. The text is updated before the decrement, so a timer of 5 shows 5
     * down to 1 and advances about five seconds after the first run; loadItem and showOverlay also
     * pass the remaining value on.
     */
    private int countdown = 0;
    /**
     * The timer value the countdown began from; onFeedPlaylist can refresh it without touching
     * countdown.
     */
    private int countdownStart = 0;
    private final PlayerController controller;
    private Labels labels;
    private AutoAdvanceState autoAdvancer;
    private PlaylistDispatcher playlistEvents;
    private ToggleDispatcher viewableEvents;
    private MessageDispatcher completeEvents;
    private SizeDispatcher fullscreenEvents;
    private PlayerContext player;
    private PlaylistNavigator playlistNavigator;
    private PlayerEventHandler stateSource;
    /**
     * Set to 1 in configure and to stateSource.state whenever the UI is made visible; a saved 3
     * makes the next hide resume playback.
     */
    private int playerState;
    private List<FeedView> feedViews;
    /**
     * Copied from the last FinishedEvent and forwarded in the feed's play and open reports.
     */
    private boolean autoplayEnabled = false;
    /**
     * Null until onReady handles a loaded related playlist with a RelatedConfig. While null,
     * setUiVisible shows the feed views whenever the UI is visible; once set, only while it is
     * false.
     */
    private Boolean autoplayFlag = null;
    public FeedController feed;

    private List<Segment> overlayItems = new ArrayList<>();

    /**
     * Main playlist segments; null when the config had none, which makes setUiVisible force
     * everything hidden.
     */
    private MutableLiveData<List<Segment>> playlistItems = new MutableLiveData<>();
    /**
     * Related feed items; indexes given to loadItem, selectItem and the countdown's advance refer
     * to this list.
     */
    private MutableLiveData<List<Segment>> queue = new MutableLiveData<>();
    private MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
    private MutableLiveData<Boolean> playlistLoaded = new MutableLiveData<>();
    private MutableLiveData<Boolean> fullscreen = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoAdvanceVisible = new MutableLiveData<>();
    private MutableLiveData<String> countdownText = new MutableLiveData<>();
    private MutableLiveData<String> overlayTitle = new MutableLiveData<>();

    /**
     * Only stores collaborators and builds the handler and ticker; listeners are not registered
     * until configure.
     */
    public AutoAdvanceViewModel(Labels labels, AutoAdvanceState autoAdvanceState, UiDispatcher uiDispatcher, PlaylistDispatcher playlistDispatcher, ToggleDispatcher toggleDispatcher, MessageDispatcher messageDispatcher, SizeDispatcher sizeDispatcher, PlayerContext player, PlaylistNavigator navigator, PlayerEventHandler stateDispatcher, List<FeedView> list, FeedController feedController, PlayerController playerController) {
        super(uiDispatcher);
        this.labels = labels;
        autoAdvancer = autoAdvanceState;
        playlistEvents = playlistDispatcher;
        viewableEvents = toggleDispatcher;
        completeEvents = messageDispatcher;
        fullscreenEvents = sizeDispatcher;
        this.player = player;
        playlistNavigator = navigator;
        stateSource = stateDispatcher;
        feedViews = list;
        feed = feedController;
        handler = new Handler(Looper.getMainLooper());
        // Counts down once a second, then advances to the first related item
        countdownTicker = new Runnable() {
            @Override
            public final void run() {
                if (countdown > 0) {
                    updateCountdownText();
                    countdown--;
                    handler.postDelayed(this, 1000L);
                    return;
                }
                // At zero the timer is read again only to choose the report's ui value: null or 0
                // gives nextup, any other value overlay.
                Integer timer = feed.relatedConfig.getAutoplayTimer();
                int delay = timer != null ? timer.intValue() : 0;
                reportAutoAdvance(delay);
                // Plays related item 0, then hideOverlay cancels any further tick and resets the
                // text.
                playItem(0);
                hideOverlay();
            }
        };
        controller = playerController;
    }

    /**
     * Reports the play, closes the feed overlay and hands the item, its index and the remaining
     * countdown to the controller. index must lie inside queue or get throws, and the controller
     * must be a DefaultPlayerController for the cast.
     */
    private void loadItem(int index) {
        Segment item = queue.e().get(index);
        feed.reportPlay("overlay", 0, overlayItems, item, autoplayEnabled);
        feed.setOverlayOpen(false, "play");
        ((DefaultPlayerController) this.controller).playRelated(item, index, countdown);
    }

    /**
     * Builds the feedAutoAdvance payload from the feed controller's current mode, data, shown id,
     * items and target. A JSONException is only printed; the event is still sent with the keys put
     * before the failure. A delay of 0 gives ui nextup, a delay of 10 gives overlay.
     */
    private void reportAutoAdvance(int delay) {
        String ui = delay == 0 ? "nextup" : "overlay";
        FeedController feedController = feed;
        FeedAnalytics analytics = feedController.analytics;
        String mode = feedController.mode;
        List<Segment> items = feedController.items;
        Segment target = feedController.target;
        JSONObject feedData = feedController.feedData;
        String instanceId = feedController.instanceId;
        String feedShownId = feedController.feedShownId;
        JSONObject object = new JSONObject();
        PlaylistJson json = SharedPlaylistJson.get();
        try {
            object.put("mode", mode);
            object.put("feedData", feedData);
            object.put("feedShownId", feedShownId);
            object.put("itemsShown", json.toJsonArray(items));
            object.put("ui", ui);
            object.put("target", json.toJson(target));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        analytics.channel.send("feedAutoAdvance", FeedAnalytics.payload(object, instanceId));
    }

    @Override
    public final void configure(PlayerConfig config) {
        super.configure(config);
        this.defaultText = labels.getNextUpText();
        this.countdownFormat = labels.getCountdownFormat();
        this.playerState = 1;
        this.playlistLoaded.o(Boolean.FALSE);
        this.autoAdvanceVisible.o(Boolean.FALSE);
        this.feed.listeners.add(this);
        this.completeEvents.addListener(PlayerEventType.COMPLETE, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        this.viewableEvents.addListener(ToggleEventType.VIEWABLE, this);
        this.fullscreenEvents.addListener(SizeEventType.FULLSCREEN, this);
        // A non-empty config playlist starts at config.playlistIndex, or 0 when that is null, so
        // three items with no index give 0; a null or empty playlist gives null items and index
        // -1.
        List<Segment> list = config.playlist;
        int index;
        if (list != null && list.size() > 0) {
            this.playlistItems.o(list);
            Integer num = config.playlistIndex;
            index = num != null ? num.intValue() : 0;
        } else {
            this.playlistItems.o(null);
            index = -1;
        }
        this.currentIndex.o(index);
        this.overlayItems = new ArrayList<>();
        this.overlayTitle.o("");
    }

    @Override
    public final void setUiVisible(Boolean bool) {
        Object items = this.playlistItems.e();
        boolean shown = false;
        if (items != null) {
            boolean visible = bool != null ? bool.booleanValue() : false;
            super.setUiVisible(visible);
            Boolean flag = this.autoplayFlag;
            if (flag != null) {
                if (!flag.booleanValue() && visible) {
                    shown = true;
                }
            } else {
                shown = visible;
            }
            FeedViews.setShown(this.feedViews, shown);
            if (visible) {
                // Saved before pause() so it holds the state from before the overlay appeared,
                // which the hide branch checks for 3.
                this.playerState = this.stateSource.state;
                ((DefaultPlayerController) this.controller).pause();
                return;
            }
            if (this.playerState == 3) {
                ((DefaultPlayerController) this.controller).play();
            }
            return;
        }
        super.setUiVisible(Boolean.FALSE);
        FeedViews.setShown(this.feedViews, false);
    }

    @Override
    public final void detach() {
        super.detach();
        feed.listeners.remove(this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        viewableEvents.removeListener(ToggleEventType.VIEWABLE, this);
        completeEvents.removeListener(PlayerEventType.COMPLETE, this);
        this.fullscreenEvents.removeListener(SizeEventType.FULLSCREEN, this);
        // A detached view model no longer counts down to play.
        handler.removeCallbacks(countdownTicker);
        if (queue.e() != null) {
            queue.e().clear();
        }
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        viewableEvents = null;
        completeEvents = null;
        fullscreenEvents = null;
        player = null;
        // The countdown ticker reads feed, so a pending tick is cancelled before feed is cleared.
        handler.removeCallbacks(countdownTicker);
        feed = null;
        playlistNavigator = null;
        stateSource = null;
        labels = null;
        autoAdvancer = null;
    }

    @Override
    public final void onActive(ActiveEvent activeEvent) {
        fullscreen.o(activeEvent.isActive());
    }

    @Override
    public final void onFinished(FinishedEvent finishedEvent) {
        autoplayEnabled = finishedEvent.isFinished();
    }

    @Override
    public final void onFeedItems(FeedItemsEvent feedItemsEvent) {
        queue.o((List) feedItemsEvent.items);
    }

    /**
     * Turns fullscreen off both in the player's fullscreen handler and as the fullscreen property
     * on the event sender; does nothing once release has cleared player.
     */
    public final void exitFullscreen() {
        PlayerContext player = this.player;
        if (player != null) {
            player.fullscreenHandler.setFullscreen(false);
            player.eventSenderProvider.get().setBooleanProperty("fullscreen", false);
        }
    }

    public final LiveData<List<Segment>> getAutoAdvanceApi() {
        return queue;
    }

    public final LiveData<Boolean> getAutoAdvanceVisible() {
        return autoAdvanceVisible;
    }

    public final LiveData<String> getCountdownText() {
        return countdownText;
    }

    /**
     * Returns boxed snapshots of the int fields, not LiveData, so callers see only the value at
     * call time.
     */
    public final Integer getCountdownStart() {
        return countdownStart;
    }

    public final Integer getCountdown() {
        return countdown;
    }

    public final LiveData<Boolean> getFullscreen() {
        return fullscreen;
    }

    public final LiveData<Integer> getCurrentIndex() {
        return currentIndex;
    }

    public final LiveData<Boolean> getPlaylistLoaded() {
        return playlistLoaded;
    }

    public final LiveData<List<Segment>> getPlaylistItems() {
        return playlistItems;
    }

    public final LiveData<String> getTitle() {
        return overlayTitle;
    }

    /**
     * Cancels any pending tick. The text is reset only when a related config exists.
     * It also closes the feed's overlay, for a play: the countdown's advance or a new item.
     */
    public final void hideOverlay() {
        autoAdvanceVisible.o(Boolean.FALSE);
        handler.removeCallbacks(countdownTicker);
        feed.setOverlayOpen(false, "play");
        if (feed.relatedConfig != null) {
            countdownText.o(defaultText);
        }
    }

    /**
     * Before a related playlist is loaded, index is a main-playlist position sent to the navigator
     * with the UI hidden; afterwards it indexes queue through loadItem.
     */
    public final void playItem(int index) {
        if (!playlistLoaded.e().booleanValue()) {
            playlistNavigator.playItem(index);
            setUiVisible(Boolean.FALSE);
            feed.setOverlayOpen(false, "play");
            return;
        }
        loadItem(index);
    }

    @Override
    public final void onFeedInfo(FeedInfoEvent feedInfoEvent) {
        overlayTitle.o(feedInfoEvent.feed.title);
    }

    @Override
    public final void onSegments(SegmentsEvent segmentsEvent) {
        playlistLoaded.o(Boolean.FALSE);
        overlayTitle.o("");
        playlistItems.o(segmentsEvent.getSegments());
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        this.currentIndex.o(segmentPositionEvent.getPosition());
        setUiVisible(Boolean.FALSE);
        this.countdownText.o(defaultText);
        hideOverlay();
    }

    /**
     * A null queue or an index at or past its end is ignored. While the related playlist is not
     * loaded, the feed's items are reported before the play.
     */
    public final void selectItem(int index) {
        if (queue.e() != null && index < queue.e().size()) {
            if (!playlistLoaded.e().booleanValue()) {
                FeedController feedController = feed;
                feedController.reportItems(feedController.items);
            }
            loadItem(index);
        }
    }

    /**
     * str is the reason given to the feed overlay and str2 the first argument of the open report;
     * onReady passes complete for both. getUiVisible must hold a non-null Boolean, since its value
     * is cast and unboxed.
     */
    public final void showOverlay(String str, String str2) {
        if (!((Boolean) getUiVisible().e()).booleanValue()) {
            setUiVisible(Boolean.TRUE);
        }
        feed.setOverlayOpen(true, str);
        feed.reportOpen(str2, "overlay", 0, this.overlayItems, this.autoplayEnabled, this.countdown);
    }

    /**
     * With 7 seconds left the format is filled with 7; at 0 or below the format string is used as
     * it is.
     */
    private void updateCountdownText() {
        String text = countdownFormat;
        int remaining = countdown;
        String value = remaining > 0 ? String.format(text, Integer.valueOf(remaining)) : text;
        countdownText.o(value);
    }

    @Override
    public final void onReady(ReadyEvent readyEvent) {
        boolean loaded = playlistLoaded.e().booleanValue();
        if (loaded && playlistItems.e().size() > 0) {
            currentIndex.o(0);
            RelatedConfig config = this.feed.relatedConfig;
            if (config == null) {
                return;
            }
            String onComplete = config.onComplete;
            if (onComplete == null) {
                onComplete = "none";
            }
            // autoplay both advances and shows, none advances without the overlay, show only opens
            // the overlay, and any other value does neither. For example, autoplay with timer 5
            // counts down with the overlay open, autoplay with timer 0 plays item 0 and hides the
            // UI, and none with timer 10 counts down with the UI hidden unless suppressed.
            boolean autoAdvance = onComplete.equals("autoplay") || onComplete.equals("none");
            this.autoplayFlag = Boolean.valueOf(onComplete.equals("autoplay") || onComplete.equals("show"));
            if (autoAdvance && !this.autoAdvancer.isSuppressed()) {
                // A positive timer starts the countdown. Otherwise playback advances immediately
                // and the flag is cleared, so no overlay is opened. A null timer counts as 0.
                Integer timer = config.getAutoplayTimer();
                int delay = timer != null ? timer.intValue() : 0;
                if (delay > 0) {
                    this.countdown = this.countdownStart = delay;
                    autoAdvanceVisible.o(Boolean.TRUE);
                    updateCountdownText();
                    // Cancels an earlier chain first so two tickers never run together; run() then
                    // schedules the following ticks.
                    handler.removeCallbacks(this.countdownTicker);
                    this.countdownTicker.run();
                } else {
                    this.autoplayFlag = Boolean.FALSE;
                    reportAutoAdvance(delay);
                    playItem(0);
                }
            }
            if (this.autoplayFlag.booleanValue()) {
                showOverlay("complete", "complete");
                return;
            }
            // autoplayFlag is false here, so the UI is shown only while auto-advance is
            // suppressed.
            setUiVisible(Boolean.valueOf(this.autoplayFlag.booleanValue() || this.autoAdvancer.isSuppressed()));
            return;
        }
        // Suppression is set unless the last item is current: with 4 items, index 3 clears it and
        // index 1 sets it.
        if (!playlistLoaded.e().booleanValue() && playlistItems.e().size() > 1) {
            boolean hasMore = currentIndex.e().intValue() != playlistItems.e().size() - 1;
            this.autoAdvancer.setSuppressed(hasMore);
        }
    }

    @Override
    public final void onFeedPlaylist(FeedItemsEvent feedItemsEvent) {
        List list = (List) feedItemsEvent.items;
        playlistLoaded.o(Boolean.TRUE);
        if (list != null) {
            queue.o(list);
            currentIndex.o(0);
        }
        RelatedConfig config = feed.relatedConfig;
        if (config != null) {
            // Only the starting value changes here. A running countdown is left alone. A null
            // timer counts as 0.
            countdownStart = config.getAutoplayTimer() != null ? config.getAutoplayTimer() : 0;
        }
    }
}
