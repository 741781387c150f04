/*
 * Keeps a snapshot of player state that other code reads from its public fields and getDuration.
 * The constructor registers this one object on twelve dispatchers; afterwards every change arrives
 * through listener callbacks, which overwrite fields: a numeric state code, the playlist and
 * current index, quality levels, playback rate, track metadata, caption tracks, current time,
 * duration and fullscreen. Several callbacks are empty, so those events leave the snapshot as it
 * was. resetState and resetPlaybackTimes put fields back to their starting values.
 */
package app.player2;

import tracks.TrackInfo;

import playlist.Track;

import ads.Segment;

import app.dispatch.AdDispatcher;
import app.dispatch.AudioDispatcher;
import app.dispatch.BufferDispatcher;
import app.dispatch.CaptionsDispatcher;
import app.dispatch.ControlsDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.StateDispatcher;
import app.dispatch.TimelineDispatcher;
import app.dispatch.VolumeDispatcher;

import player.model.ActiveEvent;
import player.model.CodeEvent;
import player.model.CountEvent;
import player.model.EntriesEvent;
import player.model.ErrorEvent;
import player.model.SeekEvent;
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

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionsEventType;
import player.events.ControlsEventType;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SizeEventType;
import player.events.TimeEventType;
import player.events.VolumeEventType;

import player.listener.OnActiveListener;
import player.listener.OnCodeListener;
import player.listener.OnCountListener;
import player.listener.OnEntriesListener;
import player.listener.OnErrorListener;
import player.listener.OnSeekListener;
import player.listener.OnIndexChangedListener;
import player.listener.OnIndexListener;
import player.listener.OnIndexedRangeListener;
import player.listener.OnLabelCountListener;
import player.listener.OnMuteListener;
import player.listener.OnPauseListener;
import player.listener.OnPositionChangedListener;
import player.listener.OnPositionListener;
import player.listener.OnProgressListener;
import player.listener.OnProgressRangeListener;
import player.listener.OnRangeListener;
import player.listener.OnRangesListener;
import player.listener.OnRateChangedListener;
import player.listener.OnReadyListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;
import player.listener.OnSizeListener;
import player.listener.OnTimeRangeListener;
import player.listener.OnTracksListListener;
import player.listener.OnTracksListener;
import player.listener.OnViewportListener;
import player.listener.OnVolumeChangedListener;

import java.util.List;
import java.util.Objects;

import player.config.PlayerConfig;

import ranges.MediaRange;

public final class PlayerEventHandler
        implements
                OnIndexListener, OnProgressListener, OnCodeListener, OnRangeListener, OnCountListener,
                OnTracksListListener, OnProgressRangeListener, OnViewportListener, OnIndexChangedListener,
                OnTracksListener, OnReadyListener, OnMuteListener, OnErrorListener, OnActiveListener,
                OnSeekListener, OnEntriesListener, OnRangesListener, OnPauseListener, OnSizeListener,
                OnPositionListener, OnRateChangedListener, OnSegmentPositionListener, OnSegmentsListener,
                OnVolumeChangedListener, OnLabelCountListener, OnTimeRangeListener, OnIndexedRangeListener,
                OnPositionChangedListener, PlayerStateProvider {

    /**
     * Starts at 1, the value both reset methods restore; callbacks set it to codes from 1 to 6.
     */
    public int state = 1;
    /**
     * Taken from config.playlist by resetState and replaced wholesale by onSegments.
     */
    public List<Segment> segments;
    /**
     * Zeroed by resetState and set from the event position in onSegmentPosition.
     */
    public int playlistIndex;
    public List<MediaRange> qualityLevels;

    public double playbackRate = 1.0;
    public List<TrackInfo> metadata;
    public double currentTime;
    /**
     * Private with a getter; only onTimeRange sets a nonzero value, and both resets and
     * onSegmentPosition zero it.
     */
    private double duration;
    public PlayerConfig config;
    /**
     * Set by onTracks and left alone by both reset methods.
     */
    public List<Track> cues;
    /**
     * Read from config at construction and on resetState, then follows each onActive event's flag.
     */
    public boolean fullscreen;

    /**
     * Every argument is used, so none may be null; config.options is checked before any
     * registration, so a failed check leaves the handler registered nowhere.
     */
    public PlayerEventHandler(MessageDispatcher messages, AdDispatcher ads,
                       AudioDispatcher audio, BufferDispatcher buffer, CaptionsDispatcher captions,
                       PlaylistDispatcher playlist, TimelineDispatcher timeline,
                       StateDispatcher transition, VolumeDispatcher volume,
                       ControlsDispatcher controls, SizeDispatcher size,
                       PlaybackDispatcher playback, PlayerConfig config) {

        this.config = config;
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

        ads.register(AdEventType.AD_PLAY, this);
        ads.register(AdEventType.AD_PAUSE, this);
        ads.register(AdEventType.AD_COMPLETE, this);
        ads.register(AdEventType.AD_TIME, this);
    }

    /**
     * Returns the snapshot to its starting values; cues and qualityLevels are not cleared.
     */
    public final void resetState() {
        this.state = 1;
        // segments now refers to the config's own list; later onSegments calls swap the reference
        // rather than altering config.
        this.segments = this.config.playlist;
        this.playlistIndex = 0;
        Segment segment = null;
        // The guard keeps a null or empty playlist from throwing when index 0 is read.
        if (this.segments != null && this.segments.size() > this.playlistIndex) {
            segment = this.segments.get(this.playlistIndex);
        }

        // Throws NullPointerException if config.options has become null since construction, before
        // fullscreen and the later fields are reset.
        Objects.requireNonNull(this.config.options);
        this.fullscreen = this.config.isFullscreen();
        this.playbackRate = 1.0;
        this.metadata = null;
        this.currentTime = 0;
        this.duration = 0;
    }

    /**
     * Only state, currentTime and duration are touched; the playlist, index, rate, metadata and
     * fullscreen keep their values.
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
        // An index of 3 keeps state 3; any other value, such as 0 or 7, gives 5.
        this.state = state != 3 ? 5 : 3;
    }

    /**
     * Shares code 3 with onPosition and with onIndex for index 3.
     */
    @Override
    public final void onCode(CodeEvent e) {
        this.state = 3;
    }

    /**
     * The same code 5 that onIndex gives for any index but 3.
     */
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
        // A new item position drops the previous item's metadata, time and duration so none carry
        // over.
        this.playlistIndex = e.getPosition();

        this.metadata = null;
        this.currentTime = 0;
        this.duration = 0;
    }

    @Override
    public final void onTimeRange(TimeRangeEvent e) {
        // Takes start and end as given, with no sign check: a TimeRangeEvent like those
        // ProgressTimer builds for a live stream carries end -1.0, which becomes duration.
        this.currentTime = e.getStart();
        this.duration = e.getEnd();
    }

    @Override
    public final void onIndexedRange(IndexedRangeEvent e) {

    }

    /**
     * Shares code 4 with onProgress.
     */
    @Override
    public final void onSize(SizeEvent e) {
        this.state = 4;
    }

    /**
     * The only callback that sets code 2.
     */
    @Override
    public final void onViewport(ViewportEvent e) {
        this.state = 2;
    }

    /**
     * A seek sets state back to 1, the same code the resets use.
     */
    @Override
    public final void onSeek(SeekEvent e) {
        this.state = 1;
    }

    @Override
    public final void onCount(CountEvent e) {

    }

    @Override
    public final void onRateChanged(RateChangedEvent e) {
        // Overwritten with each event's rate; resetState puts it back to 1.0.
        this.playbackRate = e.getRate();
    }

    @Override
    public final void onVolumeChanged(VolumeChangedEvent e) {
        // The SEEKED event: its value is the position the player moved to.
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
        // Shares code 6 with onError.
        this.state = 6;
    }

    @Override
    public final void onError(ErrorEvent e) {
        this.state = 6;
    }

    @Override
    public final void onPause(PauseEvent e) {
        // The MUTE event; the mute flag is not kept here.
    }

    @Override
    public final void onEntries(EntriesEvent e) {

    }

    @Override
    public final void onTracksList(TracksListEvent e) {
        // Holds the track list until the next item change or resetState sets it to null.
        this.metadata = e.getTracks();
    }

    @Override
    public final void onActive(ActiveEvent e) {
        this.fullscreen = e.isActive();
    }

    @Override
    public final void onTracks(TracksEvent e) {
        this.cues = e.getTracks();
    }

    @Override
    public final void onRanges(RangesEvent e) {
        // Replaced by each event's list; never cleared by the resets.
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
        // Replaces the list resetState took from config.
        this.segments = e.getSegments();
    }
}
