/*
 * Keeps the player context and the first string as name; the other arguments are dropped.
 */
package player.model;

import core.PlayerContext;

public class NameEvent extends PlayerEvent {
    private final String name;

    public NameEvent(PlayerContext playerContext, int i, String str, String str2) {
        super(playerContext);
        this.name = str;
    }

    public String getName() {
        return this.name;
    }
}
