package app.player2;

import app.control.DefaultPlayerController;
import app.holder.ValueHolder;
import session.RemoteSession;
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
    /**
     * Hands the page's answers to the view models that asked for them.
     */
    public final WebResultHandler eventRelay = new WebResultHandler();
    /**
     * The player's settings, stored in the current config and set in the page.
     */
    public final ValueHolder<Settings> settingsProvider;
    /**
     * Whether playback runs on a cast device; the player view sets it.
     */
    public RemoteSession remoteSession;

    public PlayerContext(PlayerEventHandler session, ValueHolder<PlayerState> statusProvider,
                         DefaultPlayerController fullscreenHandler, ValueHolder<JsPlayerController> eventSenderProvider) {
        this.session = session;
        this.statusProvider = statusProvider;
        this.fullscreenHandler = fullscreenHandler;
        this.eventSenderProvider = eventSenderProvider;
        settingsProvider = () -> new Settings(session.config, eventSenderProvider.get());
    }
}
