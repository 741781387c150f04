package player.common;

/**
 * Something that frees what it holds when the player is destroyed.
 */
public interface Releasable {
    void release();
}
