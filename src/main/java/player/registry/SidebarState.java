package player.registry;

/**
 * The sidebar's state as the player view hands it on to the player's view model.
 */
public final class SidebarState {
}
