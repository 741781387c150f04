/*
 * Event pairing the player context with one visibility flag, fixed at construction and read
 * through isVisible.
 */
package player.model;

import core.PlayerContext;

public class ControlsVisibilityEvent extends PlayerEvent {
    private final boolean visible;

    public ControlsVisibilityEvent(PlayerContext playerContext, boolean z) {
        super(playerContext);
        this.visible = z;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
