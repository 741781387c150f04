/*
 * Keeps the player context and a level from the second int argument; the first is dropped.
 */
package player.model;

import core.PlayerContext;

public class LevelChangedEvent extends PlayerEvent {
    private final int level;

    public LevelChangedEvent(PlayerContext playerContext, int i, int i2) {
        super(playerContext);
        this.level = i2;
    }

    public int getLevel() {
        return this.level;
    }
}
