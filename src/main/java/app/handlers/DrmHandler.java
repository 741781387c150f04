package app.handlers;

/**
 * The player's drm callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class DrmHandler {
}
