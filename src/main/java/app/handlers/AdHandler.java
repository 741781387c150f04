package app.handlers;

/**
 * The player's ad callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class AdHandler {
}
