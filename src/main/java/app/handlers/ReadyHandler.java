package app.handlers;

/**
 * The player's ready callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class ReadyHandler {
}
