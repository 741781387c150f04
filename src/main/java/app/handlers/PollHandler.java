package app.handlers;

/**
 * The player's poll callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class PollHandler {
}
