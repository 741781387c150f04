package J3;

/**
 * Advertising settings of type 1: they carry the ad measurement config.
 */
public class PlaylistSettings extends AdSettings {
    private final AdConfig config;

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
}
