package player.core;

/**
 * The parts of the player's UI that the view model registry keeps a view model for.
 */
public enum UiGroup {
    PLAYLIST
}
