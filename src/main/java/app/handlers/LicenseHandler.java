package app.handlers;

/**
 * The player's license callback holder; EventCallbacks keeps it for the player's lifetime.
 */
public final class LicenseHandler {
}
