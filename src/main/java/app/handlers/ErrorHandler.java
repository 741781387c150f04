package app.handlers;

/**
 * The player's error callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class ErrorHandler {
}
