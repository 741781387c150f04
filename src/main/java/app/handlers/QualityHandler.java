package app.handlers;

/**
 * The player's quality callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class QualityHandler {
}
