package app.player2;

import app.control.DefaultPlayerController;
import app.holder.ValueHolder;
import player.core.PlayerState;

/**
 * The player as the view models read it: its session, its status, what switches fullscreen and
 * what sets the web player's flags.
 */
public final class PlayerContext {
    public final PlayerEventHandler session;
    public final ValueHolder<PlayerState> statusProvider;
    public final DefaultPlayerController fullscreenHandler;
    public final ValueHolder<JsPlayerController> eventSenderProvider;

    public PlayerContext(PlayerEventHandler session, ValueHolder<PlayerState> statusProvider,
                         DefaultPlayerController fullscreenHandler, ValueHolder<JsPlayerController> eventSenderProvider) {
        this.session = session;
        this.statusProvider = statusProvider;
        this.fullscreenHandler = fullscreenHandler;
        this.eventSenderProvider = eventSenderProvider;
    }
}
