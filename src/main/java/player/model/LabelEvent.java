/*
 * Holds only the player context; the string argument is not stored.
 */
package player.model;

import core.PlayerContext;

public class LabelEvent extends PlayerEvent {
    public LabelEvent(PlayerContext playerContext, String str) {
        super(playerContext);
    }
}
