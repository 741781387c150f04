package app.control;

import player.config.PlaylistSettings;
import ads.Segment;
import app.player2.PlayerController;
import app.player.PlayerView;
import core.PlayerContext;
import mediaplayer.BaseMediaPlayback;
import player.config.PlayerConfig;
import player.cue.CueStateEvent;
import player.model.AdBreak;
import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.TimeEventType;
import player.listener.OnPositionListener;
import player.listener.OnSizeListener;
import player.listener.OnVolumeChangedListener;
import player.model.PositionEvent;
import player.model.SizeEvent;
import player.model.VolumeChangedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player: commands go to the web player in the page, and its reports reach listeners through
 * the player view's dispatchers. The native media engine plays while the web player plays.
 */
public final class DefaultPlayerController implements PlayerContext, PlayerController, OnPositionListener, OnSizeListener,
        OnVolumeChangedListener {
    private final PlayerView view;

    public DefaultPlayerController(PlayerView view) {
        this.view = view;
    }

    /**
     * Loads the configuration into the web player and reports SETUP with it.
     */
    public void setup(PlayerConfig config) {
        view.stateHandler.config = config;
        view.stateHandler.resetState();
        view.miniPlayerViewModel.configure(config);
        view.autoAdvanceViewModel.feed.relatedConfig = config.related;
        view.autoAdvanceViewModel.configure(config);
        view.thumbnails.load(config);
        view.fullscreenViewModel.setup(config);
        view.qualityViewModel.configure(config);
        view.playbackRateViewModel.configure(config);
        view.playerViewModel.attach(config);
        view.playerControlsViewModel.setup(config);
        // A new setup replaces the media engine; the old one stops reporting first.
        if (view.engine.playback != null) {
            stopClock();
        }
        // Live until the page's time reports tell the stream's duration.
        view.engine.playback = new BaseMediaPlayback(view.engine, 0);
        view.engine.isDvr = false;
        view.messages.register(PlayerEventType.PLAY, this);
        view.messages.register(PlayerEventType.PAUSE, this);
        view.time.register(TimeEventType.SEEKED, this);
        JSONArray playlist = new JSONArray();
        if (config.playlist != null) {
            for (Segment segment : config.playlist) {
                playlist.put(toJson(segment));
            }
        }
        try {
            JSONObject setup = new JSONObject(config.options.toString()).put("playlist", playlist).putOpt("autostart", config.autoPlay);
            if (config.mute) {
                setup.put("mute", true);
            }
            if (config.settings instanceof PlaylistSettings && ((PlaylistSettings) config.settings).schedule != null) {
                JSONArray schedule = new JSONArray();
                for (AdBreak adBreak : ((PlaylistSettings) config.settings).schedule) {
                    schedule.put(new JSONObject().put("tag", adBreak.tag));
                }
                setup.put("advertising", new JSONObject().put("client", "vast").put("schedule", schedule));
            }
            run("setup(" + setup + ")");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        view.measureAds(config);
        view.playback.post(PlaybackEventType.SETUP, new CueStateEvent(this, config));
    }

    /**
     * Adds a listener by the host's event code; an unknown code adds nothing and returns false.
     */
    public boolean addListener(int code, Object listener) {
        // PlayerContext has a Listener of its own, so the listener type is named in full.
        player.model.Listener added = (player.model.Listener) listener;
        switch (code) {
            case 51:
                return view.time.register(TimeEventType.TIME, added);
            case 58:
                return view.time.register(TimeEventType.SEEK, added);
            case 9:
                return view.messages.register(PlayerEventType.PLAY, added);
            case 38:
                return view.messages.register(PlayerEventType.PAUSE, added);
            case 52:
                return view.ads.register(AdEventType.AD_TIME, added);
            case 57:
                return view.ads.register(AdEventType.AD_COMPLETE, added);
            case 33:
                return view.ads.register(AdEventType.AD_PAUSE, added);
            case 44:
                return view.ads.register(AdEventType.AD_PLAY, added);
            case 39:
                return view.ads.register(AdEventType.AD_BREAK_END, added);
            default:
                return false;
        }
    }

    public void play() {
        run("play()");
    }

    public void pause() {
        run("pause()");
    }

    /**
     * Pauses while playing, plays otherwise.
     */
    public void togglePlayback() {
        if (view.stateHandler.state == 3) {
            pause();
        } else {
            play();
        }
    }

    public void seek(double position) {
        run("seek(" + position + ")");
    }

    public void next() {
        run("next()");
    }

    /**
     * The rate the page last reported.
     */
    public double getPlaybackRate() {
        return view.stateHandler.playbackRate;
    }

    public void setPlaybackRate(float rate) {
        run("setPlaybackRate(" + rate + ")");
    }

    /**
     * Plays a related item; the countdown it followed is reported with it.
     */
    public void playRelated(Segment item, int index, int countdown) {
        run("playRelated(" + toJson(item) + ", " + index + ", " + countdown + ")");
    }

    public void setFullscreen(boolean fullscreen) {
        run("setFullscreen(" + fullscreen + ")");
    }

    public void stop() {
        run("stop()");
        stopClock();
        view.engine.playback.seek(0);
    }

    /**
     * Stops the clock and the page for good.
     */
    public void release() {
        view.clickViewModel.destroy();
        view.miniPlayerViewModel.detach();
        view.miniPlayerViewModel.release();
        // A pending countdown tick must not outlive the view model.
        view.autoAdvanceViewModel.hideOverlay();
        view.autoAdvanceViewModel.detach();
        view.autoAdvanceViewModel.release();
        view.fullscreenViewModel.tearDown();
        view.fullscreenViewModel.destroy();
        view.qualityViewModel.detach();
        view.qualityViewModel.release();
        view.playbackRateViewModel.detach();
        view.playbackRateViewModel.release();
        // The player's view model is destroyed with the lifecycle below, once detached.
        view.playerViewModel.detach();
        view.playerControlsViewModel.tearDown();
        view.playerControlsViewModel.destroy();
        if (view.engine.playback != null) {
            stopClock();
        }
        view.lifecycle.destroy();
        run("remove()");
        view.handler.post(view.webView::destroy);
    }

    private void stopClock() {
        view.engine.playback.pause();
        view.progressTimer.handler.removeCallbacks(view.progressTimer.progressTask);
    }

    private static JSONObject toJson(Segment segment) {
        try {
            return new JSONObject().putOpt("file", segment.file).putOpt("mediaid", segment.mediaId).putOpt("title", segment.title)
                    .putOpt("description", segment.description).putOpt("image", segment.image);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void run(String call) {
        view.jsRunner.execute("playerInstance." + call + ";", true, true);
    }

    @Override
    public void onPosition(PositionEvent positionEvent) {
        view.engine.playback.play();
        view.progressTimer.dispatchTime();
    }

    @Override
    public void onSize(SizeEvent sizeEvent) {
        stopClock();
    }

    /**
     * SEEKED: the media engine goes on from the position seeked to.
     */
    @Override
    public void onVolumeChanged(VolumeChangedEvent volumeChangedEvent) {
        view.engine.seek(volumeChangedEvent.getVolume());
    }
}
