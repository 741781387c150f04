package app.handlers;

/**
 * The player's network callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class NetworkHandler {
}
