/*
 * Event holding the player context and an enabled flag; the flag comes from the second boolean,
 * not the first.
 */
package player.model;

import core.PlayerContext;

public class EnabledChangedEvent extends PlayerEvent {
    private final boolean enabled;

    public EnabledChangedEvent(PlayerContext playerContext, boolean z, boolean z2, String str) {
        super(playerContext);
        this.enabled = z2;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
