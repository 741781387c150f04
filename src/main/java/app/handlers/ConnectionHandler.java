package app.handlers;

/**
 * The player's connection callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class ConnectionHandler {
}
