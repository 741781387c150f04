package player.config;

/**
 * The advertising part of the player configuration; its type tells which kind of settings it is.
 */
public abstract class AdSettings {
    public abstract int getType();
}
