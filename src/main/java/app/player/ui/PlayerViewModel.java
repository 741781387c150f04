/*
 * Bridges player events to the control layer's LiveData and turns control taps into player
 * commands. attach must run first: it registers this object with every dispatcher, the event
 * dispatcher and the player context's event relay, seeds most LiveData with defaults and queues a
 * SetupTask. The listener callbacks then rewrite stream type, time, caption, playlist and
 * visibility state as events arrive. User actions go to the player controller cast to
 * DefaultPlayerController, the captions menu, the playlist view model or the page script. This
 * class routes its own show and hide requests for the controls through setUiLayerVisibility, which
 * also consults the ClickViewModel and the control lock. detach undoes the registrations and must
 * come before destroy, which nulls the dispatchers that detach uses.
 */
package app.player.ui;

import player.model.ActiveEvent;
import player.model.ErrorEvent;
import player.model.IdleEvent;
import player.model.IndexChangedEvent;
import player.model.LabelCountEvent;
import player.model.LevelChangedEvent;
import player.model.PauseEvent;
import player.model.PlayerEvent;
import player.model.PlaybackRateEvent;
import player.model.PositionEvent;
import player.model.ProgressRangeEvent;
import player.model.RateChangedEvent;
import player.model.RatioEvent;
import player.model.ResumeEvent;
import player.model.SeekEvent;
import player.model.VolumeChangedEvent;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;
import player.model.TimeRangeEvent;
import player.model.TracksEvent;

import player.listener.OnLevelListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnProgressRangeListener;
import player.listener.OnIndexChangedListener;
import player.listener.OnTracksListener;
import player.listener.OnErrorListener;
import player.listener.OnPlaybackRateListener;
import player.listener.OnActiveListener;
import player.listener.OnSeekListener;
import player.listener.OnPauseListener;
import player.listener.OnSizeListener;
import player.listener.OnPositionListener;
import player.listener.OnRateChangedListener;
import player.listener.OnResumeListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;
import player.listener.OnRatioListener;
import player.listener.OnVolumeChangedListener;
import player.listener.OnLabelCountListener;
import player.listener.OnTimeRangeListener;

import ads.Segment;
import playlist.Track;
import cues.Cue;
import player.model.AdBreak;
import core.PlayerContext;
import player.core.PlayerState;
import player.core.UiGroup;
import player.config.PlayerConfig;
import player.seek.SeekRange;
import player.cue.CueEventType;
import player.cue.OnCueUpdateListener;
import player.cue.CueUpdateEvent;
import player.model.SizeEvent;
import player.dispatch.EventDispatcher;
import player.callbacks.CueListener;
import player.model.LevelEvent;
import player.model.PlaylistItemsEvent;
import player.resources.ResourceProvider;
import player.tasks.SetupTask;
import player.registry.InteractionState;
import player.registry.SidebarState;
import player.registry.ViewModelRegistry;
import player.control.ControlState;
import player.support.RegistryOwner;
import session.RemoteSession;
import thumbnails.ThumbnailLoader;
import player.uimodel.StreamType;
import player.uimodel.UiContext;
import app.control.DefaultPlayerController;
import player.api.VolumeController;
import js.JsRunner;
import player.events.AdEventType;
import player.events.BufferEventType;
import player.events.CaptionsEventType;
import player.events.SizeEventType;
import player.events.VolumeEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.TimeEventType;
import player.events.PlaybackEventType;

import util.EnumUtil;

import app.dispatch.AdDispatcher;
import app.dispatch.BufferDispatcher;
import app.dispatch.CaptionsDispatcher;
import app.dispatch.UiDispatcher;
import app.dispatch.CueDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.VolumeDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.player2.PlayerController;
import app.player2.Settings;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewModel for the JWPlayer object. Will contain the
 * state and actions taken by the player.
 */
public final class PlayerViewModel extends ControlViewModel
        implements OnCueUpdateListener, PlayerContext.Listener, OnLevelListener, OnLevelChangedListener, OnProgressRangeListener,
        OnIndexChangedListener, OnTracksListener, OnErrorListener, OnPlaybackRateListener, OnActiveListener,
        OnSeekListener, OnPauseListener, OnSizeListener, OnPositionListener,
        OnRateChangedListener, OnResumeListener, OnSegmentPositionListener, OnSegmentsListener,
        OnRatioListener, OnVolumeChangedListener, OnLabelCountListener, OnTimeRangeListener,
        CueListener, EventDispatcher.Listener {

    /**
     * Set by onLabelCount and cleared by onSegmentPosition; while it is true, showControls does
     * nothing and onSize hides the layer instead of showing it.
     */
    private boolean adFinished = false;
    /**
     * Set by onResume and consumed by the next onPosition, which then shows the layer once, so the
     * show waits until a position update follows the resume.
     */
    private boolean pendingPlaylistStart = false;
    /**
     * Current item index from onSegmentPosition; together with playlistSize it decides in
     * updateDvrState whether a later item exists.
     */
    private int playlistIndex = 0;
    public boolean liveStream;
    public boolean dvrAvailable;
    /**
     * Item count from the last onSegments event; it stays 0 until one arrives, which keeps
     * dvrEnabledLive false because no index is below -1.
     */
    private int playlistSize = 0;
    /**
     * Written by both onTracks (the event's count) and onIndexChanged (the selected index), and
     * whichever ran last wins; attach resets it and toggleCaptions reads it.
     */
    private int captionCount = 0;

    @Nullable
    private MessageDispatcher messageDispatcher;
    @Nullable
    private PlaylistDispatcher playlistDispatcher;
    @Nullable
    private VolumeDispatcher muteDispatcher;
    @Nullable
    private SizeDispatcher sizeDispatcher;
    @Nullable
    private StateDispatcher stateDispatcher;
    @Nullable
    private CaptionsDispatcher captionsDispatcher;
    @Nullable
    private BufferDispatcher bufferDispatcher;
    @Nullable
    private PlaybackDispatcher playbackDispatcher;
    private final JsRunner jsRunner;
    @Nullable
    private AdDispatcher adDispatcher;
    @Nullable
    private app.player2.PlayerContext playerController;
    /**
     * Every command path casts this to DefaultPlayerController, so any other PlayerController
     * implementation makes those calls throw ClassCastException.
     */
    private final PlayerController playerControl;
    @Nullable
    private ControlState controlState;
    @Nullable
    private EventDispatcher eventDispatcher;
    @Nullable
    private ViewModelRegistry.Provider pluginRegistry;
    @Nullable
    private ViewModelRegistry.MenuController captionsMenu;
    @Nullable
    private LifecycleHelper lifecycleHelper;
    @Nullable
    private Handler handler;
    @Nullable
    private ThumbnailLoader thumbnailGenerator;
    /**
     * Its enabled flag mirrors the ClickViewModel's visible state; setUiLayerVisibility refuses to
     * show controls while that flag is false.
     */
    @Nullable
    private ClickViewModel clickViewModel;
    @Nullable
    private CueDispatcher cueDispatcher;
    @Nullable
    private ViewModelRegistry.AdController adController;
    @Nullable
    private VolumeController volumeController;

    /**
     * Only stores the collaborators; no listener is registered and no LiveData is seeded until
     * attach runs.
     */
    public PlayerViewModel(Handler handler, UiContext uiContext, ControlState controlState, app.player2.PlayerContext playerController,
                           PlayerController playerControl, ResourceProvider resources, EventDispatcher eventDispatcher,
                           @NonNull PlaybackDispatcher playbackDispatcher,
                           @NonNull MessageDispatcher messageDispatcher,
                           @NonNull PlaylistDispatcher playlistDispatcher, @NonNull VolumeDispatcher muteDispatcher,
                           @NonNull SizeDispatcher sizeDispatcher, @NonNull StateDispatcher stateDispatcher,
                           @NonNull CaptionsDispatcher captionsDispatcher, @NonNull BufferDispatcher bufferDispatcher,
                           @NonNull UiDispatcher clickDispatcher, @NonNull JsRunner jsRunner,
                           @NonNull AdDispatcher adDispatcher, @NonNull ViewModelRegistry.Provider pluginRegistry,
                           @NonNull ViewModelRegistry.MenuController captionsMenu, @NonNull LifecycleHelper lifecycleHelper,
                           @NonNull InteractionState interactionState, @NonNull SidebarState sidebarDispatcher,
                           @NonNull ThumbnailLoader thumbnailGenerator, @NonNull ClickViewModel clickViewModel,
                           @NonNull CueDispatcher cueDispatcher, @NonNull ViewModelRegistry.AdController adController,
                           @NonNull VolumeController volumeController) {
        super(clickDispatcher, sidebarDispatcher, uiContext, interactionState);

        this.messageDispatcher = messageDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.muteDispatcher = muteDispatcher;
        this.sizeDispatcher = sizeDispatcher;
        this.stateDispatcher = stateDispatcher;
        this.captionsDispatcher = captionsDispatcher;
        this.bufferDispatcher = bufferDispatcher;
        this.playbackDispatcher = playbackDispatcher;
        this.jsRunner = jsRunner;
        this.adDispatcher = adDispatcher;
        this.playerController = playerController;
        this.playerControl = playerControl;
        this.controlState = controlState;
        this.eventDispatcher = eventDispatcher;
        this.pluginRegistry = pluginRegistry;
        this.captionsMenu = captionsMenu;
        this.lifecycleHelper = lifecycleHelper;
        this.handler = handler;
        this.thumbnailGenerator = thumbnailGenerator;
        this.clickViewModel = clickViewModel;
        this.cueDispatcher = cueDispatcher;
        this.adController = adController;
        this.volumeController = volumeController;
    }

    /**
     * Static helpers like this one let code outside the class write these private LiveData.
     */
    public static void setIdleLive(PlayerViewModel viewModel, Boolean idle) {
        viewModel.idleLive.o(idle);
    }

    /**
     * Sets whether the DVR control is enabled, as the view's observer reports it.
     */
    public static void setDvrEnabled(PlayerViewModel viewModel, Boolean enabled) {
        viewModel.dvrEnabledLive.o(enabled);
    }

    // Live data from the presenter state
    @Override
    public final LiveData<PlayerState> getPlayerState() {
        return super.getPlayerState();
    }

    /**
     * attach seeds most of these. thumbnailLive, seekRangeLive, captionsIndexLive,
     * captionsCountLive, playlistItemsLive, stoppedLive, clickableLive and seekableLive hold no
     * value until their first event, so getValue returns null before then.
     */
    private MutableLiveData<Double> positionLive = new MutableLiveData<>();
    private MutableLiveData<Double> durationLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> pausedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> multiItemPlaylistLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> captionsAvailableLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> idleLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> liveStreamLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> dvrLive = new MutableLiveData<>();
    private MutableLiveData<StreamType> streamTypeLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> seekableLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> segmentsAvailableLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> prevLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> nextLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> seekEnabledLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> dvrEnabledLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> activeLive = new MutableLiveData<>();
    private MutableLiveData<Integer> captionsCountLive = new MutableLiveData<>();
    private MutableLiveData<List<Cue>> playlistItemsLive = new MutableLiveData<>();
    private MutableLiveData<Integer> captionsIndexLive = new MutableLiveData<>();
    private MutableLiveData<Bitmap> thumbnailLive = new MutableLiveData<>();
    private MutableLiveData<List<Track>> playlistLive = new MutableLiveData<>();
    private MutableLiveData<Double> bufferLive = new MutableLiveData<>();
    private MutableLiveData<SeekRange> seekRangeLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> stoppedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> clickableLive = new MutableLiveData<>();

    public final LiveData<Bitmap> getThumbnail() {
        return thumbnailLive;
    }

    public final LiveData<Integer> getCaptionsIndex() {
        return captionsIndexLive;
    }

    public final LiveData<Boolean> getCaptionsAvailable() {
        return captionsAvailableLive;
    }

    public final LiveData<Boolean> getMultiItemPlaylist() {
        return multiItemPlaylistLive;
    }

    public final LiveData<Boolean> getIdle() {
        return idleLive;
    }

    public final LiveData<Boolean> getActive() {
        return activeLive;
    }

    public final LiveData<Boolean> getLiveStream() {
        return liveStreamLive;
    }

    public final LiveData<Boolean> getDvr() {
        return dvrLive;
    }

    public final LiveData<StreamType> getStreamType(){
        return streamTypeLive;
    }

    /**
     * Returned as MutableLiveData rather than LiveData, so observers can also write it;
     * updateTimeState overwrites it whenever it runs.
     */
    public final MutableLiveData<Boolean> getSeekable() {
        return seekableLive;
    }

    public final MutableLiveData<Boolean> getStopped() { return stoppedLive; }

    public final LiveData<Boolean> getSegmentsAvailable() {
        return segmentsAvailableLive;
    }

    public final LiveData<Boolean> getSeekEnabled() {
        return seekEnabledLive;
    }

    public final LiveData<Boolean> getNext() {
        return nextLive;
    }

    public final LiveData<Boolean> getPrev() {
        return prevLive;
    }

    public final LiveData<Boolean> getClickable() {return clickableLive;}

    public final LiveData<Double> getPosition() {
        return positionLive;
    }

    public final LiveData<Double> getDuration() {
        return durationLive;
    }

    public final LiveData<Double> getBuffer() {
        return bufferLive;
    }

    public final LiveData<SeekRange> getSeekRange() {
        return seekRangeLive;
    }

    public final LiveData<List<Track>> getPlaylist() {
        return playlistLive;
    }

    public final LiveData<Integer> getCaptionsCount() {
        return captionsCountLive;
    }

    public final LiveData<List<Cue>> getPlaylistItems() {
        return playlistItemsLive;
    }

    public final void stopControlsTimer() {
        stopHideTimer();
    }

    /**
     * Closes an open captions menu before skipping to the next item.
     */
    public final void onNextClicked() {
        if (captionsMenu.isOpen()) {
            captionsMenu.setOpen(false);
        }
        ((DefaultPlayerController) playerControl).next();
    }

    /**
     * Restarts the hide timer after toggling, so the controls' auto-hide countdown begins from
     * this tap.
     */
    public final void onPlayClicked() {
        if (captionsMenu.isOpen()) {
            captionsMenu.setOpen(false);
        }
        ((DefaultPlayerController) playerControl).togglePlayback();
        startHideTimer();
    }

    public final void startControlsTimer() {
        startHideTimer();
    }

    /**
     * Jumps to the seek-range offset only when DVR is active and a seek range has arrived; for
     * live and VOD streams this does nothing.
     */
    public final void seekToLive() {
        Boolean bool = dvrLive.getValue();
        // A null dvrLive value counts as false, and a missing seek range skips the seek; for
        // example, dvrLive true with an offset of 30 seeks to 30.0.
        if ((bool != null ? bool : false) && seekRangeLive.getValue() != null) {
            double peek = seekRangeLive.getValue().offset;
            ((DefaultPlayerController) playerControl).seek(peek);
        }
    }

    public final void showCaptions() {
        captionsMenu.showCaptions();
    }

    public final void toggleCaptionsMenu() {
        if (captionsMenu.isOpen()) {
            if (captionsMenu.isOpen()) {
                captionsMenu.setOpen(false);
            }
        } else {
            captionsMenu.setOpen(true);
        }

    }

    public final void seekTo(double position) {
        ((DefaultPlayerController) playerControl).seek(position);
    }

    public final void showSettings() {
        captionsMenu.showSettings();
    }

    /**
     * Passes true to setEnabled only when captionCount is 0; for example, after onTracks reports a
     * count of 2 it passes false.
     */
    public final void toggleCaptions() {
        VolumeController controller = this.volumeController;
        int index = this.captionCount;
        controller.setEnabled(index == 0);
    }

    /**
     * Finds the playlist view model in the plugin registry, flips its layer visibility, and tracks
     * an open as an interaction or records a close. When that view model is missing or its
     * visibility is still unset, nothing flips, but the hide timer still stops and an open
     * captions menu still closes.
     */
    public final void togglePlaylist() {
        PlaylistViewModel playlist = (PlaylistViewModel) ((ViewModelRegistry) ((RegistryOwner) this.pluginRegistry).registry)
                .viewModels.get(UiGroup.PLAYLIST);
        if(playlist != null) {
            Boolean visible = (Boolean) playlist.isUiLayerVisible().getValue();
            if(visible != null) {
                boolean show = !visible.booleanValue();
                playlist.setUiLayerVisibility(show);
                if(show) {
                    playlist.trackOpen("interaction", "interaction");
                } else {
                    playlist.analytics.trackClose(false, "interaction");
                }
            }
        }

        this.stopHideTimer();
        if(this.captionsMenu.isOpen()) {
            this.captionsMenu.setOpen(false);
        }

    }

    /**
     * Applies fullscreen through the handler and also stores it under the fullscreen setting, so
     * the current mode and the saved setting agree.
     */
    public final void setFullscreen(boolean isFullscreen) {
        app.player2.PlayerContext controller = this.playerController;
        controller.fullscreenHandler.setFullscreen(isFullscreen);
        controller.settingsProvider.get().setBoolean("fullscreen", isFullscreen);
    }

    /**
     * Shows only if the caller asks to, ClickViewModel.enabled is true and the controls are not
     * locked; any false forces a hide, so after ClickViewModel.setVisible(false) a request for
     * true still hides. visible must not be null, because it is unboxed.
     */
    @Override
    public final void setUiLayerVisibility(Boolean visible) {
        boolean clickEnabled = clickViewModel.enabled;
        super.setUiLayerVisibility(visible && clickEnabled && !controlState.isLocked());
    }

    /**
     * callback events from managers
     */

    @Override
    public final void onVolumeChanged(VolumeChangedEvent event) {
        RemoteSession session = this.playerController.remoteSession;
        if (!(session != null && session.isCasting())) {
            clickableLive.o(Boolean.TRUE);
        }
    }

    @Override
    public final void onTracks(TracksEvent event) {
        List<Track> buffer = event.getTracks();
        playlistLive.o(buffer);
        captionCount = event.getCount();
        MutableLiveData<Boolean> target;
        Boolean liveStatus;
        if (buffer.size() >= 2) {
            multiItemPlaylistLive.o(Boolean.TRUE);
            target = captionsAvailableLive;
            liveStatus = captionCount > 0;
        } else {
            target = multiItemPlaylistLive;
            liveStatus = Boolean.FALSE;
        }

        target.o(liveStatus);
    }

    @Override
    public final void onRatio(RatioEvent event) {
        Double duration = durationLive.getValue();
        double currentDuration = duration != null ? duration.doubleValue() : 0.0;
        updateTimeState(event.getRatio(), currentDuration);
        RemoteSession session = this.playerController.remoteSession;
        if (!(session != null && session.isCasting())) {
            clickableLive.o(Boolean.FALSE);
        }
    }

    @Override
    public final void onTimeRange(TimeRangeEvent event) {
        updateTimeState(event.getStart(), event.getEnd());
    }

    @Override
    public final void onResume(ResumeEvent event) {
        pendingPlaylistStart = true;
        setUiLayerVisibility(interactionState.idle);
    }

    @Override
    public final void onSeek(SeekEvent event) {
        if (!overlayActive) {
            setUiLayerVisibility(Boolean.TRUE);
            updateDvrState();
        }
    }

    // A duration of -1 marks a live stream, anything below -1 a DVR stream
    private void updateTimeState(double position, double duration) {
        // Each branch writes two values directly and leaves the third to the shared write that
        // follows the branch chain.
        Object value;
        MutableLiveData target;
        if (duration == -1D) {
            liveStreamLive.o(Boolean.TRUE);
            dvrLive.o(Boolean.FALSE);
            target = streamTypeLive;
            value = StreamType.LIVE;
        } else if(duration < -1D) {
            dvrLive.o(Boolean.TRUE);
            liveStreamLive.o(Boolean.FALSE);
            target = streamTypeLive;
            value = StreamType.DVR;
        } else {
            streamTypeLive.o(StreamType.VOD);
            liveStreamLive.o(Boolean.FALSE);
            target = dvrLive;
            value = Boolean.FALSE;
        }

        target.o(value);
        durationLive.o(duration);
        // Default threshold while no seek range has arrived; the offset of the range from
        // onCueUpdate replaces it.
        long newTimeThreshold = 30L;
        SeekRange localValue = seekRangeLive.getValue();
        if (localValue != null) {
            newTimeThreshold = localValue.offset;
        }
        if (position < 0D) {
            position += Math.abs(duration);
        }
        positionLive.o(position);
        boolean seekable = duration == -1D || position >= (double) newTimeThreshold;
        seekableLive.o(seekable);
    }

    /**
     * Enables dvrEnabledLive only when activeLive is true and a later playlist item exists; for
     * example, index 2 of 5 items has a next item and index 4 of 5 does not. A null activeLive
     * counts as false.
     */
    private void updateDvrState() {

        int position = playlistIndex;
        int majorAdapter = playlistSize;
        boolean enabled = false;
        boolean hasNext;
        if (position < majorAdapter - 1 ) {
            hasNext = true;
        } else {
            hasNext = false;
        }

        Boolean activeLive = this.activeLive.getValue();
        boolean active =  activeLive != null ? activeLive.booleanValue() : false;

        if (active && hasNext) {
           enabled = true;
        }

        dvrEnabledLive.o(enabled);
    }

    @Override
    public final void onLevel(LevelEvent event) {
        setUiLayerVisibility(Boolean.FALSE);
    }

    @Override
    public final void onError(ErrorEvent event) {
        setUiLayerVisibility(Boolean.TRUE);

        interactionState.setIdle(true);
        stoppedLive.o(Boolean.TRUE);
    }

    @Override
    public final void onLabelCount(LabelCountEvent event) {
        adFinished = true;
        setUiLayerVisibility(Boolean.TRUE);
        interactionState.setIdle(true);
        stoppedLive.o(Boolean.TRUE);
    }

    @Override
    public final void onActive(ActiveEvent event) {
        activeLive.o(event.isActive());
        updateDvrState();

        setUiLayerVisibility(super.getPlayerState().getValue() != PlayerState.IDLE);
        startHideTimer();
    }

    @Override
    public final void onLevelChanged(LevelChangedEvent event) {
        setUiLayerVisibility(Boolean.FALSE);
    }
    @Override
    public final void onCueUpdate(CueUpdateEvent event) {
        seekRangeLive.o(event.range);
    }

    @Override
    public final void onIndexChanged(IndexChangedEvent event) {
        int index = captionCount = event.getIndex();
        captionsAvailableLive.o(index > 0);
    }

    @Override
    public final void onRateChanged(RateChangedEvent event) {
        bufferLive.o(event.getRate());
    }

    @Override
    public final void onLevels(PlaylistItemsEvent event){
        if((List) event.items != null) {
          segmentsAvailableLive.o(Boolean.TRUE);
        }
    }

    /**
     * Sends playerInstance.trigger('controlbarVisibility', {"visible":true}) or its false form to
     * the page; if put fails, the exception is printed and the event still goes out with an empty
     * object.
     */
    public final void setControlbarVisibility(boolean isToggled) {
        JsRunner runner = this.jsRunner;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("visible", isToggled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String controlBarVisibility = String.format("trigger('%s', %s);", "controlbarVisibility", jsonObject.toString());
        runner.jsExecutor.execute(String.format("playerInstance.%s", controlBarVisibility), true, true);
    }

    /**
     * Publishes the loader's bitmap for the position; the lookup runs on the calling thread.
     */
    public final void loadThumbnail(double position) {
        thumbnailLive.o(thumbnailGenerator.getThumbnail(position));
    }

    @Override
    public final void onContextChanged(PlayerContext event) {
    }

    /**
     * Acts as a tap toggle when allowed and does nothing after an ad finished or while an overlay,
     * a menu or the idle state is up. Otherwise LOADING always shows; other states hide a visible
     * layer and show a hidden one, so PLAYING with the layer up hides it. The hide timer restarts
     * only on a show. Outside LOADING the layer's visibility must already hold a value, because it
     * is unboxed.
     */
    public final void showControls() {
        if (!adFinished) {
            InteractionState state = this.interactionState;
            if(!state.overlayShown && !state.menuShown && !state.idle) {
                PlayerState currentState = super.getPlayerState().getValue();
                PlayerState loadingState = PlayerState.LOADING;
                boolean show = true;
                if(currentState != loadingState && (Boolean) this.isUiLayerVisible().getValue()) {
                    show = false;
                }

                this.setUiLayerVisibility(show);
                if(show) {
                    this.startHideTimer();
                }
            }
        }

    }

    @Override
    public final void onCues(List<Cue> item) {
        playlistItemsLive.o(item);
    }

    @Override
    public final void onOverlayActiveChanged(boolean isToggled) {
        overlayActive = isToggled;

        PlayerState progressState = (PlayerState) getPlayerState().getValue();
        if (progressState == PlayerState.LOADING || PlayerState.PLAYING == progressState || PlayerState.PAUSED == progressState) {
            setUiLayerVisibility(!isToggled);
        }
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent event) {

        playlistItemsLive.o(new ArrayList<Cue>());

        playlistIndex = event.getPosition();

        // 101 is the starting captions index, and if any track's kind is 3 the value becomes 103;
        // two loops test this, one through EnumUtil.matches and one by direct comparison, and
        // either can post 103.
        captionsIndexLive.o(101);

        List<Track> buffer = event.getSegment().getTracks();
        Integer captionsOn = 103;
        if(buffer != null){
            for(Track track : buffer){
                if(EnumUtil.matches(track.getKind(), 3)){
                    captionsIndexLive.o(captionsOn);
                }
            }
        }

        multiItemPlaylistLive.o(Boolean.FALSE);
        idleLive.o(Boolean.FALSE);
        durationLive.o(0.0);
        positionLive.o(0.0);
        adFinished = false;
        stoppedLive.o(Boolean.FALSE);
        // event.getPlayer() must be a DefaultPlayerController, or this cast throws.
        bufferLive.o(((DefaultPlayerController) event.getPlayer()).getPlaybackRate());
        setUiLayerVisibility(Boolean.FALSE);

        List<Track> tracks = event.getSegment().getTracks();
        if (tracks != null) {
            for (Track track : tracks) {
                if (track.getKind() == 3) {
                    captionsIndexLive.o(captionsOn);
                }
            }
        }
    }

    @Override
    public final void onSize(SizeEvent event) {
        setUiLayerVisibility(!adFinished);
    }

    @Override
    public final void onPlaybackRate(PlaybackRateEvent event) {
        jsRunner.jsExecutor.execute("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true, true);
        setUiLayerVisibility(Boolean.TRUE);
    }

    @Override
    public final void onPause(PauseEvent event) {
       pausedLive.o(event.isPaused());
    }

    @Override
    public final void onLevel(PlaylistItemsEvent event) {
        if (event.items != null) {
            segmentsAvailableLive.o(Boolean.TRUE);
        }
    }

    @Override
    public final void attach(PlayerConfig config) {
        //Dispatchers
        super.attach(config);
        eventDispatcher.listeners.add(this);
        playbackDispatcher.addListener(PlaybackEventType.SETUP_ERROR, this);
        messageDispatcher.addListener(PlayerEventType.FIRST_FRAME, this);
        messageDispatcher.addListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        messageDispatcher.addListener(PlayerEventType.PLAY, this);
        messageDispatcher.addListener(PlayerEventType.PAUSE, this);
        messageDispatcher.addListener(PlayerEventType.IDLE, this);
        messageDispatcher.addListener(PlayerEventType.ERROR, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        muteDispatcher.addListener(VolumeEventType.MUTE, this);
        sizeDispatcher.addListener(SizeEventType.FULLSCREEN, this);
        stateDispatcher.addListener(TimeEventType.SEEKED, this);
        stateDispatcher.addListener(TimeEventType.SEEK, this);
        stateDispatcher.addListener(TimeEventType.TIME, this);
        captionsDispatcher.addListener(CaptionsEventType.CAPTIONS_LIST, this);
        captionsDispatcher.addListener(CaptionsEventType.CAPTIONS_CHANGED, this);
        bufferDispatcher.addListener(BufferEventType.BUFFER_CHANGE, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        cueDispatcher.addListener(CueEventType.SEEK_RANGE, this);
        //Defaults
        List<Segment> segments = config.playlist;
        durationLive.o(Double.valueOf(0.0D));
        positionLive.o(Double.valueOf(0.0D));
        pausedLive.o(config.isPaused());
        multiItemPlaylistLive.o(false);
        captionsAvailableLive.o(false);
        idleLive.o(false);
        activeLive.o(false);
        liveStreamLive.o(false);
        dvrLive.o(false);
        boolean hasSegments = false;
        // Segments count as available only when there is more than one; a single-item playlist
        // gives false, as in onSegments.
        if (segments != null && segments.size() > 1) {
            hasSegments = true;
        }

        segmentsAvailableLive.o(hasSegments);
        prevLive.o(false);
        nextLive.o(false);
        liveStream = config.uiConfig.isLiveStream();
        dvrAvailable = config.uiConfig.isDvrAvailable();
        seekEnabledLive.o(config.uiConfig.isSeekEnabled());
        dvrEnabledLive.o(false);
        // The SetupTask is only queued on the handler, so it runs after attach returns and after
        // the event relay registration and resets below.
        handler.post(new SetupTask(this, lifecycleHelper, 2));

        streamTypeLive.o(StreamType.UNKNOWN);
        playerController.eventRelay.listeners.add(this);
        // Playlist and buffer start as null values, so their observers must accept null.
        playlistLive.o(null);
        bufferLive.o(null);
        captionCount = 0;
    }

    @Override
    public final void onProgressRange(ProgressRangeEvent event) {
        double progress = event.getEnd();
        double buffer = -1D;
        if (progress != buffer) {
            progress = event.getEnd();
            buffer = event.getIndex() * progress / 100.0D;
            Double percent = buffer;
            captionsCountLive.o(Math.abs(percent.intValue()));
        }
    }

    @Override
    public final void onSegments(SegmentsEvent event) {
        //has segments
        playlistSize = event.getSegments().size();
        MutableLiveData<Boolean> localLive;
        Boolean value;
        if (event.getSegments().size() > 1) {
            localLive = segmentsAvailableLive;
            value = true;
        } else {
            localLive = segmentsAvailableLive;
            value = false;
        }

        localLive.o(value);
    }

    @Override
    public final void onPosition(PositionEvent event) {
        interactionState.setIdle(playerController.statusProvider.get().isIdle());
        updateDvrState();
        if (pendingPlaylistStart) {
            pendingPlaylistStart = false;
            setUiLayerVisibility(Boolean.TRUE);
        }
    }

    @Override
    public final void detach() {
        //Dispatchers
        super.detach();
        playbackDispatcher.removeListener(PlaybackEventType.SETUP_ERROR, this);
        messageDispatcher.removeListener(PlayerEventType.FIRST_FRAME, this);
        messageDispatcher.removeListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        messageDispatcher.removeListener(PlayerEventType.PLAY, this);
        messageDispatcher.removeListener(PlayerEventType.PAUSE, this);
        messageDispatcher.removeListener(PlayerEventType.ERROR, this);
        messageDispatcher.removeListener(PlayerEventType.IDLE, this);
        playlistDispatcher.removeListener(PlaylistEventType.PLAYLIST, this);
        playlistDispatcher.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistDispatcher.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        muteDispatcher.removeListener(VolumeEventType.MUTE, this);
        sizeDispatcher.removeListener(SizeEventType.FULLSCREEN, this);
        stateDispatcher.removeListener(TimeEventType.SEEK, this);
        stateDispatcher.removeListener(TimeEventType.SEEKED, this);
        stateDispatcher.removeListener(TimeEventType.TIME, this);
        captionsDispatcher.removeListener(CaptionsEventType.CAPTIONS_LIST, this);
        captionsDispatcher.removeListener(CaptionsEventType.CAPTIONS_CHANGED, this);
        bufferDispatcher.removeListener(BufferEventType.BUFFER_CHANGE, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_END, this);
        cueDispatcher.removeListener(CueEventType.SEEK_RANGE, this);
        //Unsubscribing PlayerViewModel from all listeners
        playerController.eventRelay.listeners.remove(this);
        eventDispatcher.listeners.remove(this);
    }
    // Clear references
    @Override
    public final void destroy(){
        super.destroy();
        messageDispatcher = null;
        playlistDispatcher = null;
        muteDispatcher = null;
        stateDispatcher = null;
        captionsDispatcher = null;
        bufferDispatcher = null;
        playbackDispatcher = null;
        adDispatcher = null;
        cueDispatcher = null;
        playerController = null;
        volumeController = null;
        eventDispatcher = null;
        controlState = null;
    }

    /**
     * Ad items, label, visibility and dismissal are delegated straight to adController.
     */
    public final LiveData<List<AdBreak>> getAdItems() {
        return adController.getItems();
    }
    public final void dismissAd() {
        adController.dismiss();
    }
    public final LiveData<String> getAdLabel(){
        return adController.getLabel();
    }
    public final LiveData<Boolean> getAdVisible(){
        return adController.getVisible();
    }

}
