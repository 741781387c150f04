package app.handlers;

/**
 * The player's buffer callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class BufferHandler {
}
