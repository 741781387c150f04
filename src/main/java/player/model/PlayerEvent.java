/*
 * Base event that stores the player context given at construction and returns it from getPlayer.
 */
package player.model;

import core.PlayerContext;

public class PlayerEvent {
    private final PlayerContext player;

    public PlayerEvent(PlayerContext playerContext) {
        this.player = playerContext;
    }

    public PlayerContext getPlayer() {
        return this.player;
    }
}
