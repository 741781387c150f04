package player.config;

import ads.Segment;

import java.util.List;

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

    public boolean isFullscreen() {
        return options.optBoolean("fullscreen", false);
    }
}
