package app.handlers;

/**
 * The player's http callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class HttpHandler {
}
