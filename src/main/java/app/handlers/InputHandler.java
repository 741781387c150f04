package app.handlers;

/**
 * The player's input callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class InputHandler {
}
