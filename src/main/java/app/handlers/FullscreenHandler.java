package app.handlers;

/**
 * The player's fullscreen callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class FullscreenHandler {
}
