package player.config;

import java.util.List;

import player.model.AdBreak;

/**
 * Advertising settings of type 1: they carry the ad schedule and the ad measurement config.
 */
public class PlaylistSettings extends AdSettings {
    private final AdConfig config;
    /**
     * The ad breaks to play, in order.
     */
    public List<AdBreak> schedule;

    public PlaylistSettings(AdConfig config) {
        this.config = config;
    }

    @Override
    public int getType() {
        return 1;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Builds the advertising settings of a schedule, without ad measurement.
     */
    public static class Builder {
        private final PlaylistSettings settings = new PlaylistSettings(null);

        public Builder schedule(List<AdBreak> schedule) {
            settings.schedule = schedule;
            return this;
        }

        public PlaylistSettings build() {
            return settings;
        }
    }
}
