package player.config;

import J3.AdSettings;

/**
 * The player's configuration, as handed to setup.
 */
public class PlayerConfig {
    // Read by the ad measurement (jwplayer.omsdk.OmidVideoTracker) on setup.
    public boolean mute;
    public Boolean autoPlay;
    public AdSettings settings;

    public boolean isMuted() {
        return mute;
    }
}
