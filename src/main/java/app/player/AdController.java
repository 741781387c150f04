package app.player;

import android.view.Window;
import android.view.WindowManager;

import app.control.DefaultPlayerController;
import core.PlayerContext;
import player.listener.OnCodeListener;
import player.listener.OnIndexListener;
import player.listener.OnLevelListener;
import player.model.CodeEvent;
import player.model.IndexEvent;
import player.model.LevelEvent;

/**
 * Keeps the screen's window awake while an ad plays, through the player's listener codes: 44 ad
 * play keeps it on, 57 ad complete and 39 ad break end let it sleep again, as reset does.
 */
public class AdController implements OnCodeListener, OnIndexListener, OnLevelListener {
    private final Window window;

    public AdController(PlayerContext player, Window window) {
        this.window = window;
        ((DefaultPlayerController) player).addListener(44, this);
        ((DefaultPlayerController) player).addListener(57, this);
        ((DefaultPlayerController) player).addListener(39, this);
    }

    @Override
    public void onCode(CodeEvent codeEvent) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onIndex(IndexEvent indexEvent) {
        reset();
    }

    @Override
    public void onLevel(LevelEvent levelEvent) {
        reset();
    }

    public void reset() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
