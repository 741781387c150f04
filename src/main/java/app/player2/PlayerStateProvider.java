package app.player2;

/**
 * Marks the class that keeps the player's state from the dispatched events.
 */
public interface PlayerStateProvider {
}
