package app.holder;

/**
 * Hands out a value that is read when needed, such as the player's current state.
 */
public interface ValueHolder<T> {
    T get();
}
