package app.handlers;

/**
 * The player's java callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class JavaHandler {
}
