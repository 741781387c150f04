/*
 * Holds only the player context; its other arguments are not stored.
 */
package player.model;

import core.PlayerContext;

public class ConfigEvent extends PlayerEvent {
    public ConfigEvent(PlayerContext playerContext, String str, String str2, int i, int i2) {
        super(playerContext);
    }
}
