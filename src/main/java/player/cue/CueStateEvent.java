package player.cue;

import core.PlayerContext;
import player.config.PlayerConfig;
import player.model.PlayerEvent;

/**
 * Reported when the player is set up; it carries the configuration that setup received.
 */
public class CueStateEvent extends PlayerEvent {
    public final PlayerConfig request;

    public CueStateEvent(PlayerContext playerContext, PlayerConfig request) {
        super(playerContext);
        this.request = request;
    }
}
