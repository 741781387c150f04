package core;

/**
 * The player as events carry it: every event names the player it was raised for.
 */
public interface PlayerContext {
    /**
     * A part that belongs to the player, as its channels do.
     */
    interface Listener {
        /**
         * The part now belongs to the given player; parts that keep nothing of it ignore this.
         */
        default void onContextChanged(PlayerContext player) {
        }
    }
}
