package player.registry;

/**
 * What the user has in front of the player: an overlay, a menu, or the idle screen.
 */
public final class InteractionState {
    public boolean overlayShown;
    public boolean menuShown;
    public boolean idle;

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
