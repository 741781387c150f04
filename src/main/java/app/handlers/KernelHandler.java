package app.handlers;

/**
 * The player's kernel callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class KernelHandler {
}
