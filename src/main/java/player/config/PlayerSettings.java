package player.config;

/**
 * The player's own settings, handed to the parts the player graph creates.
 */
public class PlayerSettings {
}
