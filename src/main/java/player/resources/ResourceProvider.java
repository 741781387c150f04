package player.resources;

/**
 * The player's resources as the player view hands them on to the player's view model.
 */
public final class ResourceProvider {
}
