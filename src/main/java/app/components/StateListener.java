package app.components;

/**
 * Marks a channel that also keeps player state.
 */
public interface StateListener {
}
