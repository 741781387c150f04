/*
 * Drives which player controls are shown. setup writes default values to the button and busy
 * LiveData and registers with seven dispatchers; the listener callbacks then rewrite those values
 * as playback, seeks, ads, errors, time ranges and playlist changes arrive. Private flags carry
 * state between callbacks: controlsBlocked after errors, pauseOnTap for the next tap,
 * showControlsOnPlay from a seek until the next position update, replayPending from an enabled
 * change until the next seek, and isLive or isDvr from time ranges. Every show or hide goes
 * through setUiLayerVisibility, which filters by playback state, click activity and ad playback.
 */
package app.player.ui;

import player.model.ActiveEvent;
import player.model.LevelChangedEvent;
import player.model.EnabledChangedEvent;
import player.model.ErrorEvent;
import player.model.LevelEvent;
import player.model.LabelCountEvent;
import player.model.PositionEvent;
import player.model.SegmentsEvent;
import player.model.VolumeChangedEvent;
import player.model.RatioEvent;
import player.model.ResumeEvent;
import player.model.SeekEvent;
import player.model.SegmentPositionEvent;
import player.model.SizeEvent;
import player.model.TimeRangeEvent;
import player.model.ViewportEvent;
import player.model.VolumeEvent;

import player.listener.OnActiveListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnEnabledChangedListener;
import player.listener.OnErrorListener;
import player.listener.OnLevelListener;
import player.listener.OnLabelCountListener;
import player.listener.OnPositionListener;
import player.listener.OnVolumeChangedListener;
import player.listener.OnSegmentsListener;
import player.listener.OnRatioListener;
import player.listener.OnResumeListener;
import player.listener.OnSeekListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSizeListener;
import player.listener.OnTimeRangeListener;
import player.listener.OnViewportListener;
import player.listener.OnVolumeListener;

import player.core.PlayerState;
import player.config.PlayerConfig;
import uimodel.UiModel;
import adsource.AdSource;
import controller.ControlsManager;
import controller.PlayerStateHolder;
import controller.TimeoutScheduler;
import ads.AdsManager;
import app.player2.MediaSession;
import app.dispatch.AdDispatcher;
import app.dispatch.CastDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.UiDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.player2.PlayerController;
import app.control.DefaultPlayerController;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.TimeEventType;
import player.events.AdEventType;
import player.events.SizeEventType;
import player.events.CastEventType;
import app.holder.ValueHolder;
import session.RemoteSession;
import session.SessionState;
import host.ViewContext;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for player control visibility.
 */
public final class PlayerControlsViewModel extends BaseViewModel
        implements OnLevelListener, OnVolumeChangedListener, OnViewportListener, OnEnabledChangedListener, OnErrorListener,
        OnActiveListener, OnSeekListener, OnSizeListener, OnPositionListener, OnResumeListener, OnSegmentsListener,
        OnSegmentPositionListener, OnLevelChangedListener, OnRatioListener, OnVolumeListener, OnLabelCountListener,
        OnTimeRangeListener {

    /**
     * Set by onLabelCount and onError, cleared by onSeek and onLevelChanged. While true,
     * onPlayToggle does nothing and onActive keeps both caption controls off.
     */
    private boolean controlsBlocked = false;
    /**
     * Set by onSeek so that the next onPosition shows the layer once; onPosition then clears it.
     */
    private boolean showControlsOnPlay = false;
    /**
     * When true, the next onPlayToggle pauses playback instead of toggling the layer. Set by
     * onSeek, onResume and onLevelChanged; cleared by the toggle and by updateControlVisibility.
     */
    private boolean pauseOnTap = false;
    /**
     * Live and DVR flags come only from onTimeRange: an end of -1 marks live and an end below -1
     * marks DVR. At most one of the two is true after any call.
     */
    private boolean isLive = false;

    private boolean isDvr = false;

    /**
     * Index taken from the last segment position event.
     */
    public int position = 0;
    /**
     * Segment count from onSegments; a count above 1 makes the replay control visible in onSize
     * and updateControlVisibility.
     */
    public int playlistSize = 0;

    public MutableLiveData<Boolean> isPlayerBusy = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> replayVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> castButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> nextButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> playButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> pauseButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> settingsVisible = new MutableLiveData<>();

    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<Boolean> captionsEnabled = new MutableLiveData<>();
    public MutableLiveData<String> descriptionText = new MutableLiveData<>();

    public MutableLiveData<Boolean> closedCaptionsVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> fullscreenVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> castVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> bufferVisible = new MutableLiveData<>();

    /**
     * Set true by setup and by qualifying seeks; set false by taps, position and level updates,
     * resumes, errors and label counts.
     */
    public MutableLiveData<Boolean> controlsReady = new MutableLiveData<>();

    public ControlsManager.Callback callback;
    public boolean replayEnabled;
    public boolean startMuted;
    public AdSource.Listener adListener;
    private ClickViewModel clickViewModel;

    private MessageDispatcher playerEvents;
    private StateDispatcher seekEvents;
    private SizeDispatcher fullscreenEvents;
    private CastDispatcher castEvents;
    private PlaylistDispatcher playlistEvents;
    private PlaybackDispatcher setupEvents;
    private AdDispatcher adEvents;

    private PlayerConfig playerConfig;
    public UiModel uiModel;
    public final PlayerController playerController;
    public MediaSession mediaSession;
    private AdsManager adsManager;

    /**
     * Taken from the enabled flag in onEnabledChanged and cleared at the end of every onSeek.
     * While true, onSeek does not arm pauseOnTap.
     */
    private boolean replayPending;

    public PlayerControlsViewModel(ViewContext viewContext, AdsManager adsManager, MediaSession mediaSession,
                                   PlayerController playerController, UiModel uiModel,
                                   PlaybackDispatcher setupDispatcher, UiDispatcher playerDispatcher,
                                   MessageDispatcher playerStateDispatcher, PlaylistDispatcher playlistDispatcher,
                                   StateDispatcher seekDispatcher, AdDispatcher adDispatcher,
                                   SizeDispatcher sizeDispatcher, CastDispatcher castDispatcher,
                                   PlayerStateHolder playerStateHolder, TimeoutScheduler timeoutScheduler,
                                   ClickViewModel clickViewModel, ControlsManager.Callback callback) {
        super(playerDispatcher, timeoutScheduler, viewContext, playerStateHolder);
        this.callback = callback;
        this.adsManager = adsManager;
        this.mediaSession = mediaSession;
        this.playerController = playerController;
        this.uiModel = uiModel;
        this.playerEvents = playerStateDispatcher;
        this.playlistEvents = playlistDispatcher;
        this.seekEvents = seekDispatcher;
        this.setupEvents = setupDispatcher;
        this.adEvents = adDispatcher;
        this.clickViewModel = clickViewModel;
        this.fullscreenEvents = sizeDispatcher;
        this.castEvents = castDispatcher;
    }


    @Override
    public final void setup(PlayerConfig config) {
        super.setup(config);
        this.playerConfig = config;
        // Defaults are written before any listener is registered, so the first callback starts
        // from hidden buttons with controlsReady true.
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(false);
        this.replayVisible.setValue(false);
        this.castButtonVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.nextButtonVisible.setValue(false);
        this.pauseButtonVisible.setValue(false);
        this.settingsVisible.setValue(false);
        this.castVisible.setValue(false);
        this.bufferVisible.setValue(false);
        this.controlsReady.setValue(true);

        // Each registration here has a matching removal in tearDown, on the same dispatcher and
        // event type.
        this.setupEvents.addListener(PlaybackEventType.READY, this);
        this.setupEvents.addListener(PlaybackEventType.SETUP_ERROR, this);

        this.playerEvents.addListener(PlayerEventType.ERROR, this);
        this.playerEvents.addListener(PlayerEventType.PLAY, this);
        this.playerEvents.addListener(PlayerEventType.PAUSE, this);
        this.playerEvents.addListener(PlayerEventType.IDLE, this);
        this.playerEvents.addListener(PlayerEventType.BUFFER, this);

        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);

        this.seekEvents.addListener(TimeEventType.SEEKED, this);
        this.seekEvents.addListener(TimeEventType.SEEK, this);
        this.seekEvents.addListener(TimeEventType.TIME, this);

        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);

        this.fullscreenEvents.addListener(SizeEventType.FULLSCREEN, this);

        this.castEvents.addListener(CastEventType.CAST, this);

        // Goes through the filtering override, so during playback or an ad this may not actually
        // show the layer.
        this.setUiLayerVisibility(true);
        this.titleText.setValue("");
        this.descriptionText.setValue("");

        this.captionsEnabled.setValue(config.isCaptionsEnabled());
        this.closedCaptionsVisible.setValue(config.isClosedCaptionsEnabled());

        this.replayPending = false;
        this.startMuted = config.isMuted();
    }

    @Override
    public final void setUiLayerVisibility(Boolean playing) {
        // While playing, a request to show holds only if the click view model is active. A playing
        // ad forces false, and the ad manager's playing flag is then cleared, so it suppresses one
        // call unless set again. Example: PLAYING, click model inactive and argument true give
        // false.
        if (((PlayerState) getPlaybackState().getValue()) == PlayerState.PLAYING) {
            playing = playing && this.clickViewModel.active;
        }
        super.setUiLayerVisibility(playing && !this.adsManager.isPlaying());
        if (this.adsManager.isPlaying()) {
            this.adsManager.setPlaying(false);
        }
    }

    @Override
    public final void onSeek(SeekEvent event) {
        // A seek unblocks controls and arms showControlsOnPlay for the next position update.
        // pauseOnTap is armed only when the click model is active, pauseOnTap is not yet set, and
        // no replay is pending from onEnabledChanged. replayPending is cleared in every case.
        this.controlsBlocked = false;
        this.showControlsOnPlay = true;
        this.setUiLayerVisibility(true);
        if (this.clickViewModel.active && !this.pauseOnTap && !this.replayPending) {
            this.controlsReady.setValue(true);
            this.castVisible.setValue(true);
            this.pauseOnTap = true;
        }
        this.replayPending = false;
    }

    @Override
    public final void setUiHidden(boolean isHidden) {
        this.uiHidden = isHidden;
        PlayerState state = (PlayerState) getPlaybackState().getValue();
        // Only loading, playing or paused states apply the hidden flag to the layer at once; in
        // other states the flag is only recorded.
        if (state == PlayerState.LOADING || state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
            setUiLayerVisibility(!isHidden);
        }
    }

    /**
     * Updates the title and description for the current item.
     */
    @Override
    public final void onSegmentPosition(SegmentPositionEvent event) {

        // A null title or description becomes an empty string, so the bound text LiveData never
        // receives null from here.
        String title = event.getSegment().title;
        if (title == null) {
            title = "";
        }

        String description = event.getSegment().description;
        if (description == null) {
            description = "";
        }

        this.titleText.setValue(title);
        this.descriptionText.setValue(description);

        this.position = event.getPosition();
        // A new item resets uiHidden to not hidden.
        this.uiHidden = false;
    }

    @Override
    public final void tearDown() {
        // Uses every dispatcher, so it must run before destroy nulls them. playerConfig is dropped
        // last, and callbacks that read it need setup to run again.
        super.tearDown();
        this.setupEvents.removeListener(PlaybackEventType.SETUP_ERROR, this);
        this.setupEvents.removeListener(PlaybackEventType.READY, this);

        this.playerEvents.removeListener(PlayerEventType.PLAY, this);
        this.playerEvents.removeListener(PlayerEventType.PAUSE, this);
        this.playerEvents.removeListener(PlayerEventType.ERROR, this);
        this.playerEvents.removeListener(PlayerEventType.IDLE, this);
        this.playerEvents.removeListener(PlayerEventType.BUFFER, this);

        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);

        this.seekEvents.removeListener(TimeEventType.SEEK, this);
        this.seekEvents.removeListener(TimeEventType.SEEKED, this);
        this.seekEvents.removeListener(TimeEventType.TIME, this);

        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);

        this.fullscreenEvents.removeListener(SizeEventType.FULLSCREEN, this);

        this.castEvents.removeListener(CastEventType.CAST, this);

        this.playerConfig = null;
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.mediaSession = null;
        this.uiModel = null;
        this.playerEvents = null;
        this.playlistEvents = null;
        this.seekEvents = null;
        this.setupEvents = null;
        this.adEvents = null;
        this.fullscreenEvents = null;
        this.callback = null;
        this.adsManager = null;
    }

    @Override
    public final void onActive(ActiveEvent event) {
        // The event's active flag drives bufferVisible and settingsVisible directly. Caption
        // controls also need the config option and no block. Example: active true, captions
        // enabled in config and controlsBlocked true give captionsEnabled false.
        this.bufferVisible.setValue(event.isActive());
        this.settingsVisible.setValue(event.isActive());

        this.captionsEnabled.setValue(this.playerConfig.isCaptionsEnabled() && event.isActive() && !this.controlsBlocked);
        this.closedCaptionsVisible.setValue(this.playerConfig.isClosedCaptionsEnabled() && event.isActive() && !this.controlsBlocked);
    }

    @Override
    public final void onRatio(RatioEvent event) {
        // Skipped while casting to a remote session; a missing remote controller counts as not
        // casting. onVolume below uses the same check.
        RemoteSession remoteController = this.mediaSession.remoteController;
        if (remoteController == null || !remoteController.isCasting()) {
            setUiLayerVisibility(false);
        }
    }

    public final void onPauseClicked() {
        ((DefaultPlayerController) this.playerController).pause();
        onUserInteraction();
    }

    @Override
    public final void onVolume(VolumeEvent event) {
        RemoteSession remoteController = this.mediaSession.remoteController;
        if (remoteController == null || !remoteController.isCasting()) {
            setUiLayerVisibility(true);
        }
    }

    public final void onPlayToggle() {
        // Ignored while controls are blocked or the state holder is locked or busy. When
        // pauseOnTap is armed, the tap only pauses playback and disarms it.
        if (!this.controlsBlocked && !this.playerStateHolder.locked && !this.playerStateHolder.busy) {
            this.controlsReady.setValue(false);
            if (this.pauseOnTap) {
                this.pauseOnTap = false;
                ((DefaultPlayerController) this.playerController).pause();
                onUserInteraction();
                return;
            }

            // Shows the layer when loading or currently hidden, and otherwise hides it; only the
            // show path counts as a user interaction. Example: paused with the layer visible gives
            // false, so the tap hides the controls.
            boolean shouldPlay = ((PlayerState) getPlaybackState().getValue()) == PlayerState.LOADING || !(Boolean) getUiLayerVisibility().getValue();
            setUiLayerVisibility(shouldPlay);
            if (shouldPlay) {
                onUserInteraction();
            }
        }
    }

    @Override
    public final void onTimeRange(TimeRangeEvent event) {
        // Nothing to update while the live or DVR state stays the same
        if (event.getEnd() == -1 && this.isLive || event.getEnd() < -1 && this.isDvr) {
            return;
        }

        // Example: an end of -30 with isDvr false sets isDvr, shows cast and next, then clears
        // isLive. An end of 120 clears both flags without touching the buttons.
        if (event.getEnd() < -1) {
            this.isDvr = true;
            this.castButtonVisible.setValue(true);
            this.nextButtonVisible.setValue(true);
        } else {
            this.isDvr = false;
        }

        // Live hides cast and next and returns before isLive can be reset.
        if (event.getEnd() == -1) {
            this.isLive = true;
            this.castButtonVisible.setValue(false);
            this.nextButtonVisible.setValue(false);
            return;
        }
        this.isLive = false;
    }

    @Override
    public final void onViewport(ViewportEvent event) {
        // Shows the layer with only the pause button, clearing the busy state and the main
        // controls.
        this.setUiLayerVisibility(true);
        this.playButtonVisible.setValue(false);
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(false);
        this.pauseButtonVisible.setValue(true);
    }

    @Override
    public final void onSize(SizeEvent event) {
        this.setUiLayerVisibility(true);
        // Busy state with play and pause hidden. Replay needs more than one segment: for example,
        // 3 segments show it and 1 hides it.
        this.isPlayerBusy.setValue(true);
        this.controlsVisible.setValue(false);
        this.pauseButtonVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.replayVisible.setValue(this.playlistSize > 1);

        // Live streams keep cast and next as onTimeRange left them.
        if (!this.isLive) {
            this.castButtonVisible.setValue(true);
            this.nextButtonVisible.setValue(true);
        }
    }

    @Override
    public final void onVolumeChanged(VolumeChangedEvent event) {
        this.setUiLayerVisibility(false);
        this.uiHidden = true;
    }

    @Override
    public final void onSegments(SegmentsEvent event) {
        this.playlistSize = event.getSegments().size();
    }

    @Override
    public final void onPosition(PositionEvent event) {
        // Each position update reapplies the standard control set. After a seek it also shows the
        // layer once, and the flag is cleared first so later updates skip this step.
        this.updateControlVisibility();
        if (this.showControlsOnPlay) {
            this.showControlsOnPlay = false;
            this.setUiLayerVisibility(true);
        }
    }

    /**
     * Updates control visibility.
     */
    private void updateControlVisibility() {
        this.pauseOnTap = false;
        this.controlsReady.setValue(false);
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(true);

        // Not shown on devices whose model name starts with "AFT"
        if (!this.isLive) {
            this.castButtonVisible.setValue(!Build.MODEL.startsWith("AFT"));
            this.nextButtonVisible.setValue(!Build.MODEL.startsWith("AFT"));
        }

        this.pauseButtonVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.replayVisible.setValue(this.playlistSize > 1);

        // Caption controls need the config option, bufferVisible true from the last onActive, and
        // an inactive media session state. A null bufferVisible counts as false.
        this.captionsEnabled.setValue(this.playerConfig.isCaptionsEnabled() && this.bufferVisible.getValue() != null && this.bufferVisible.getValue() && !((SessionState) ((ValueHolder) this.mediaSession.sessionHolder).get()).isActive());

        this.closedCaptionsVisible.setValue(this.playerConfig.isClosedCaptionsEnabled() && this.bufferVisible.getValue() != null && this.bufferVisible.getValue() && !((SessionState) ((ValueHolder) this.mediaSession.sessionHolder).get()).isActive());

        // fullscreenVisible follows the public replayEnabled field, which this class never writes
        // itself.
        this.fullscreenVisible.setValue(this.replayEnabled);
    }

    @Override
    public final void onLevelChanged(LevelChangedEvent adBreakStartEvent) {
        // Unblocks controls, arms pauseOnTap so the next tap pauses, and enters a busy state that
        // hides every control, including captions and fullscreen.
        this.controlsBlocked = false;
        this.uiHidden = false;
        this.pauseOnTap = true;
        this.setUiLayerVisibility(true);
        this.isPlayerBusy.setValue(true);
        this.controlsVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.pauseButtonVisible.setValue(false);
        this.replayVisible.setValue(false);
        this.castButtonVisible.setValue(false);
        this.nextButtonVisible.setValue(false);
        this.captionsEnabled.setValue(false);
        this.closedCaptionsVisible.setValue(false);
        this.fullscreenVisible.setValue(false);
    }

    @Override
    public final void onLevel(LevelEvent levelEvent) {
        this.uiHidden = false;
        // Hides the layer, then restores the standard control set through updateControlVisibility,
        // which also disarms pauseOnTap.
        this.setUiLayerVisibility(false);
        this.updateControlVisibility();
    }

    @Override
    public final void onLabelCount(LabelCountEvent metaEvent) {
        // Blocks controls the same way onError does; both share resetPlaybackFlags and stay
        // blocked until onSeek or onLevelChanged.
        this.controlsBlocked = true;
        this.resetPlaybackFlags();
    }

    private void resetPlaybackFlags() {
        // Shows the layer but hides every button and fullscreen, and clears controlsReady; the
        // caption values are left unchanged.
        this.setUiLayerVisibility(true);
        this.replayVisible.setValue(false);
        this.castButtonVisible.setValue(false);
        this.nextButtonVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.pauseButtonVisible.setValue(false);
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(false);
        this.fullscreenVisible.setValue(false);
        this.controlsReady.setValue(false);
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        this.controlsBlocked = true;
        this.resetPlaybackFlags();
    }

    @Override
    public final void onResume(ResumeEvent resumeEvent) {
        // Arms pauseOnTap and shows only the play button. Captions follow the config and
        // bufferVisible, without the media session check that updateControlVisibility applies.
        this.pauseOnTap = true;
        this.setUiLayerVisibility(true);
        this.playButtonVisible.setValue(true);
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(false);
        this.replayVisible.setValue(false);
        this.castButtonVisible.setValue(false);
        this.nextButtonVisible.setValue(false);
        this.pauseButtonVisible.setValue(false);
        this.captionsEnabled.setValue(this.playerConfig.isCaptionsEnabled() && this.bufferVisible.getValue() != null && this.bufferVisible.getValue());
        this.closedCaptionsVisible.setValue(this.playerConfig.isClosedCaptionsEnabled() && this.bufferVisible.getValue() != null && this.bufferVisible.getValue());
        this.controlsReady.setValue(false);
    }

    @Override
    public final void onEnabledChanged(EnabledChangedEvent someEvent) {
        this.setUiLayerVisibility(true);
        this.replayVisible.setValue(false);
        this.castButtonVisible.setValue(false);
        this.nextButtonVisible.setValue(false);
        this.playButtonVisible.setValue(false);
        this.isPlayerBusy.setValue(false);
        this.controlsVisible.setValue(false);
        this.pauseButtonVisible.setValue(true);
        // The pause-only state set above stays only when the event is enabled; otherwise it
        // becomes a busy state with no buttons. The flag is kept in replayPending for the next
        // onSeek.
        this.replayPending = someEvent.isEnabled();
        if (!this.replayPending) {
            this.isPlayerBusy.setValue(true);
            this.controlsVisible.setValue(false);
            this.pauseButtonVisible.setValue(false);
        }
    }

}
