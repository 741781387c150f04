package app.navigation;

import js.JsRunner;

/**
 * Moves the web player to an item of its own playlist.
 */
public final class PlaylistNavigator {
    private final JsRunner jsRunner;

    public PlaylistNavigator(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    public void playItem(int index) {
        jsRunner.execute("playerInstance.playlistItem(" + index + ");", true, true);
    }
}
