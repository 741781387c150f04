/*
 * Event that keeps only the player context; the config argument is accepted but not stored.
 */
package player.model;

import player.config.PlayerConfig;
import core.PlayerContext;

public class AdRequestEvent extends PlayerEvent {
    public AdRequestEvent(PlayerContext playerContext, PlayerConfig adRequest) {
        super(playerContext);
    }
}
