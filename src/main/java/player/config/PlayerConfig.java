package player.config;

import ads.Segment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's configuration, as handed to setup.
 */
public class PlayerConfig {
    public List<Segment> playlist;
    /**
     * Player options by name, as the page's setup takes them.
     */
    public final JSONObject options = new JSONObject();
    // Read by the ad measurement (jwplayer.omsdk.OmidVideoTracker) on setup.
    public boolean mute;
    public Boolean autoPlay;
    public AdSettings settings;

    public boolean isFullscreen() {
        return options.optBoolean("fullscreen", false);
    }

    public boolean isMuted() {
        return mute;
    }

    /**
     * The player waits paused for a play unless it starts at once.
     */
    public boolean isPaused() {
        return !Boolean.TRUE.equals(autoPlay);
    }

    public boolean isCaptionsEnabled() {
        return options.optBoolean("captionsEnabled", true);
    }

    public boolean isClosedCaptionsEnabled() {
        return options.optBoolean("closedCaptionsEnabled", true);
    }

    public final UiConfig uiConfig = new UiConfig();

    /**
     * What the controls offer for the stream, from the options.
     */
    public final class UiConfig {
        public boolean isLiveStream() {
            return options.optBoolean("liveStream", false);
        }

        public boolean isDvrAvailable() {
            return options.optBoolean("dvrAvailable", false);
        }

        public boolean isSeekEnabled() {
            return options.optBoolean("seekEnabled", true);
        }
    }

    /**
     * Builds a configuration; autoPlay says whether it plays at once.
     */
    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder playlist(List<Segment> playlist) {
            config.playlist = playlist;
            return this;
        }

        public Builder settings(AdSettings settings) {
            config.settings = settings;
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }

    // Read by the view models: the first item to play, the mini player's prev/next, the related feed.
    public Integer playlistIndex;
    public RelatedConfig related;

    public boolean isPreviousEnabled() {
        return options.optBoolean("previousEnabled", true);
    }

    public boolean isNextEnabled() {
        return options.optBoolean("nextEnabled", true);
    }

    // Read by the view models and their collaborators: the playback rates to offer (the page's playbackRates,
    // the normal rate alone by default) and the WebVTT track of the stream's thumbnails.
    public String thumbnailTrack;

    public double[] getPlaybackRates() {
        JSONArray rates = options.optJSONArray("playbackRates");
        double[] read = new double[rates == null ? 1 : rates.length()];
        for (int i = 0; i < read.length; i++) {
            read[i] = rates == null ? 1.0 : rates.optDouble(i, 1.0);
        }
        return read;
    }
}
