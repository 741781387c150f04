package app.player2;

/**
 * What the page's callbacks and the view models command the player through.
 */
public interface PlayerController {
}
