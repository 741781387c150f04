/*
 * Event type carrying nothing but the player context.
 */
package player.model;

import core.PlayerContext;

public class ResumeEvent extends PlayerEvent {
    public ResumeEvent(PlayerContext playerContext) {
        super(playerContext);
    }
}
