package controller;

/**
 * Whether the player is locked against taps or busy; the controls ignore taps while either holds.
 */
public final class PlayerStateHolder {
    public boolean locked;
    public boolean busy;
}
