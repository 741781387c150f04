package player.config;

/**
 * The player's configuration, as handed to setup.
 */
public class PlayerConfig {
}
