package app.handlers;

/**
 * The player's media callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class MediaHandler {
}
