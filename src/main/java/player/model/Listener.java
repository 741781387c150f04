package player.model;

/**
 * Marker of every event listener interface.
 */
public interface Listener {
}
