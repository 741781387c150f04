package app.player;

import android.view.Window;
import android.view.WindowManager;

import core.PlayerContext;

/**
 * Puts the screen's window back after ads: reset lets the screen sleep again.
 */
public class AdController {
    private final Window window;

    public AdController(PlayerContext player, Window window) {
        this.window = window;
    }

    public void reset() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
