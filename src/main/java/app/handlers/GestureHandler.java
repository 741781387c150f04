package app.handlers;

/**
 * The player's gesture callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class GestureHandler {
}
