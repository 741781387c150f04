package app.player2;

import player.config.PlayerConfig;

import org.json.JSONException;

/**
 * The player's settings: a setting is stored in the player's config options and set in the page.
 */
public final class Settings {
    private final PlayerConfig config;
    private final JsPlayerController page;

    public Settings(PlayerConfig config, JsPlayerController page) {
        this.config = config;
        this.page = page;
    }

    public void setBoolean(String key, boolean value) {
        try {
            config.options.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        page.setBooleanProperty(key, value);
    }
}
