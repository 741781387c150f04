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
     * Builds the advertising settings of a schedule, without ad measurement: H sets the schedule,
     * c builds.
     */
    public static class b_2 {
        private final PlaylistSettings settings = new PlaylistSettings(null);

        public b_2 H(List<AdBreak> schedule) {
            settings.schedule = schedule;
            return this;
        }

        public PlaylistSettings c() {
            return settings;
        }
    }
}
