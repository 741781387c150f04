package app.player2;

import audiotracks.TrackInfo;

import captiontracks.Track;

import content.Segment;

import dispatch.AdDispatcher;
import dispatch.AudioDispatcher;
import dispatch.BufferDispatcher;
import dispatch.CaptionsDispatcher;
import dispatch.ControlsDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.dispatch.TimelineDispatcher;
import dispatch.VolumeDispatcher;

import player.model.ActiveEvent;
import player.model.CodeEvent;
import player.model.CountEvent;
import player.model.EntriesEvent;
import player.model.ErrorEvent;
import events.IdleEvent;
import player.model.IndexChangedEvent;
import player.model.IndexEvent;
import player.model.IndexedRangeEvent;
import player.model.LabelCountEvent;
import player.model.MuteEvent;
import player.model.PauseEvent;
import player.model.PositionChangedEvent;
import player.model.PositionEvent;
import player.model.ProgressEvent;
import player.model.ProgressRangeEvent;
import player.model.RangeEvent;
import player.model.RangesEvent;
import player.model.RateChangedEvent;
import player.model.ReadyEvent;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;
import player.model.SizeEvent;
import player.model.TimeRangeEvent;
import player.model.TracksEvent;
import player.model.TracksListEvent;
import player.model.ViewportEvent;
import player.model.VolumeChangedEvent;

import eventtypes.AdEventType;
import eventtypes.AudioEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.ControlsEventType;
import eventtypes.PlaybackEventType;
import eventtypes.PlayerEventType;
import eventtypes.PlaylistEventType;
import eventtypes.QualityEventType;
import eventtypes.SizeEventType;
import eventtypes.TimeEventType;
import eventtypes.VolumeEventType;

import listeners.ActiveListener;
import listeners.CodeListener;
import listeners.CountListener;
import listeners.EntriesListener;
import listeners.ErrorListener;
import listeners.IdleListener;
import listeners.IndexChangedListener;
import listeners.IndexListener;
import listeners.IndexedRangeListener;
import listeners.LabelCountListener;
import listeners.MuteListener;
import listeners.PauseListener;
import listeners.PositionChangedListener;
import listeners.PositionListener;
import listeners.ProgressListener;
import listeners.ProgressRangeListener;
import listeners.RangeListener;
import listeners.RangesListener;
import listeners.RateChangedListener;
import listeners.ReadyListener;
import listeners.SegmentPositionListener;
import listeners.SegmentsListener;
import listeners.SizeListener;
import listeners.TimeRangeListener;
import listeners.TracksListListener;
import listeners.TracksListener;
import listeners.ViewportListener;
import listeners.VolumeChangedListener;

import java.util.List;
import java.util.Objects;

import playerconfig.PlayerConfig;

import quality.MediaRange;

/**
 * Keeps player state for PlayerStateProvider from dispatched events: numeric state, playlist
 * position, times, rate, tracks and fullscreen. It registers itself with each dispatcher during
 * construction.
 */
public final class PlayerEventHandler
        implements
                IndexListener, ProgressListener, CodeListener, RangeListener, CountListener,
                TracksListListener, ProgressRangeListener, ViewportListener, IndexChangedListener,
                TracksListener, ReadyListener, MuteListener, ErrorListener, ActiveListener,
                IdleListener, EntriesListener, RangesListener, PauseListener, SizeListener,
                PositionListener, RateChangedListener, SegmentPositionListener, SegmentsListener,
                VolumeChangedListener, LabelCountListener, TimeRangeListener, IndexedRangeListener,
                PositionChangedListener, PlayerStateProvider {

    /**
     * Numeric player state. 1 is both the starting value and the value written on reset and idle;
     * handlers below set 2 through 6.
     */
    public int state = 1;
    public List<Segment> segments;
    public int playlistIndex;
    public List<MediaRange> qualityLevels;

    public double playbackRate = 1.0;
    public List<TrackInfo> metadata;
    public double currentTime;
    private double duration;
    public PlayerConfig config;
    public List<Track> cues;
    public boolean fullscreen;

    public PlayerEventHandler(MessageDispatcher messages, AdDispatcher ads,
                       AudioDispatcher audio, BufferDispatcher buffer, CaptionsDispatcher captions,
                       PlaylistDispatcher playlist, TimelineDispatcher timeline,
                       StateDispatcher transition, VolumeDispatcher volume,
                       ControlsDispatcher controls, SizeDispatcher size,
                       PlaybackDispatcher playback, PlayerConfig config) {

        this.config = config;
        // config.options must be non-null. Otherwise this throws before any register call, leaving
        // no listener registered.
        Objects.requireNonNull(config.options);
        this.fullscreen = this.config.isFullscreen();

        // Buffer
        messages.register(PlayerEventType.BUFFER, this);

        // Captions
        captions.register(CaptionsEventType.CAPTIONS_LIST, this);
        captions.register(CaptionsEventType.CAPTIONS_CHANGED, this);

        // Size
        size.register(SizeEventType.FULLSCREEN, this);

        // Idle
        messages.register(PlayerEventType.IDLE, this);

        // Pause
        messages.register(PlayerEventType.PAUSE, this);

        // Play
        messages.register(PlayerEventType.PLAY, this);

        // Complete
        messages.register(PlayerEventType.COMPLETE, this);

        // Error
        messages.register(PlayerEventType.ERROR, this);

        // Setup Error
        playback.register(PlaybackEventType.SETUP_ERROR, this);

        // Playlist Item - indicates that the index has changed
        playlist.register(PlaylistEventType.PLAYLIST_ITEM, this);

        // Playlist
        playlist.register(PlaylistEventType.PLAYLIST, this);

        // Time
        transition.register(TimeEventType.TIME, this);

        // Seeked
        transition.register(TimeEventType.SEEKED, this);

        // Levels
        timeline.register(QualityEventType.LEVELS, this);

        // Visual Quality
        timeline.register(QualityEventType.VISUAL_QUALITY, this);

        // Audio Tracks
        audio.register(AudioEventType.AUDIO_TRACKS, this);

        // Audio Track Changed
        audio.register(AudioEventType.AUDIO_TRACK_CHANGED, this);

        // Mute and volume
        volume.register(VolumeEventType.MUTE, this);
        volume.register(VolumeEventType.VOLUME, this);

        // Playback Rate Changed
        messages.register(PlayerEventType.PLAYBACK_RATE_CHANGED, this);

        controls.register(ControlsEventType.CONTROLBAR_VISIBILITY, this);

        buffer.register(BufferEventType.BUFFER_CHANGE, this);
        timeline.register(QualityEventType.LEVELS_CHANGED, this);

        // Ad events are registered as well, so ad playback also moves the tracked state.
        ads.register(AdEventType.AD_PLAY, this);
        ads.register(AdEventType.AD_PAUSE, this);
        ads.register(AdEventType.AD_COMPLETE, this);
        ads.register(AdEventType.AD_TIME, this);
    }

    /**
     * Restores start-of-session values: state 1, the config playlist at index 0, rate 1.0, no
     * metadata and zero times. Fullscreen is re-read from config, not kept.
     */
    public final void resetState() {
        this.state = 1;
        this.segments = this.config.playlist;
        this.playlistIndex = 0;
        Segment segment = null;
        if (this.segments != null && this.segments.size() > this.playlistIndex) {
            segment = this.segments.get(this.playlistIndex);
        }

        Objects.requireNonNull(this.config.options);
        this.fullscreen = this.config.isFullscreen();
        this.playbackRate = 1.0;
        this.metadata = null;
        this.currentTime = 0;
        this.duration = 0;
    }

    /**
     * Clears only the state and times; playlist, rate, tracks and metadata stay.
     */
    public final void resetPlaybackTimes() {
        this.state = 1;
        this.currentTime = 0.0;
        this.duration = 0;
    }

    public final double getDuration() {
        return this.duration;
    }

    @Override
    public final void onIndex(IndexEvent e) {
        int state = e.getIndex();
        // Only an index of 3 passes through; every other value maps to state 5.
        this.state = state != 3 ? 5 : 3;
    }

    @Override
    public final void onCode(CodeEvent e) {
        this.state = 3;
    }

    @Override
    public final void onReady(ReadyEvent e) {
        this.state = 5;
    }

    @Override
    public final void onProgress(ProgressEvent e) {
        this.state = 4;
    }

    @Override
    public final void onPosition(PositionEvent e) {
        this.state = 3;
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent e) {
        // Moving to another playlist item drops the previous item's metadata and times.
        this.playlistIndex = e.getPosition();

        this.metadata = null;
        this.currentTime = 0;
        this.duration = 0;
    }

    @Override
    public final void onTimeRange(TimeRangeEvent e) {
        // The range start becomes the current time and the range end becomes the duration returned
        // by getDuration, stored as received.
        this.currentTime = e.getStart();
        this.duration = e.getEnd();
    }

    /**
     * Required by the listener interface; this event leaves the tracked state unchanged, as do the
     * other empty handlers.
     */
    @Override
    public final void onIndexedRange(IndexedRangeEvent e) {

    }

    @Override
    public final void onSize(SizeEvent e) {
        this.state = 4;
    }

    @Override
    public final void onViewport(ViewportEvent e) {
        this.state = 2;
    }

    @Override
    public final void onIdle(IdleEvent e) {
        // Idle uses the same value as resetState.
        this.state = 1;
    }

    @Override
    public final void onCount(CountEvent e) {

    }

    @Override
    public final void onRateChanged(RateChangedEvent e) {
        this.playbackRate = e.getRate();
    }

    @Override
    public final void onVolumeChanged(VolumeChangedEvent e) {
        this.currentTime = e.getVolume();
    }

    @Override
    public final void onRange(RangeEvent e) {

    }

    @Override
    public final void onPositionChanged(PositionChangedEvent e) {

    }

    @Override
    public final void onProgressRange(ProgressRangeEvent e) {

    }

    @Override
    public final void onLabelCount(LabelCountEvent e) {
        this.state = 6;
    }

    @Override
    public final void onError(ErrorEvent e) {
        // Errors and label-count events both end in state 6.
        this.state = 6;
    }

    @Override
    public final void onPause(PauseEvent e) {
        this.fullscreen = e.isPaused();
    }

    @Override
    public final void onEntries(EntriesEvent e) {

    }

    @Override
    public final void onTracksList(TracksListEvent e) {
        this.metadata = e.getTracks();
    }

    @Override
    public final void onActive(ActiveEvent e) {

    }

    @Override
    public final void onTracks(TracksEvent e) {
        this.cues = e.getTracks();
    }

    @Override
    public final void onRanges(RangesEvent e) {
        // Replaces the whole list rather than merging.
        this.qualityLevels = e.getRanges();
    }

    @Override
    public final void onIndexChanged(IndexChangedEvent e) {

    }

    @Override
    public final void onMute(MuteEvent e) {

    }

    @Override
    public final void onSegments(SegmentsEvent e) {
        this.segments = e.getSegments();
    }
}
