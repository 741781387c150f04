package player.core;

/**
 * The player's state as the UI shows it, in the order of PlayerStates' numbers (1 is IDLE, 2
 * LOADING, the buffering state, and so on).
 */
public enum PlayerState {
    IDLE, LOADING, PLAYING, PAUSED, COMPLETE, ERROR;

    public boolean isIdle() {
        return this == IDLE;
    }

    /**
     * Loading or playing; a paused player is not active.
     */
    public boolean isActive() {
        return this == LOADING || this == PLAYING;
    }
}
