package core;

/**
 * The player as events carry it: every event names the player it was raised for.
 */
public interface PlayerContext {
    /**
     * A part that belongs to the player, as its channels do.
     */
    interface Listener {
    }
}
