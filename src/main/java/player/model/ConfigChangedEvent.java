/*
 * Holds only the player context; the other constructor arguments are not stored.
 */
package player.model;

import core.PlayerContext;

public class ConfigChangedEvent extends PlayerEvent {
    public ConfigChangedEvent(PlayerContext playerContext, int i, int i2, String str, String str2) {
        super(playerContext);
    }
}
