package player.uimodel;

/**
 * The UI's host as the player view hands it on to the player's view model.
 */
public final class UiContext {
}
