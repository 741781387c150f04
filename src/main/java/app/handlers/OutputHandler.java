package app.handlers;

/**
 * The player's output callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class OutputHandler {
}
