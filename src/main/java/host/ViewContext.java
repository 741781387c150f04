package host;

/**
 * The view that hosts the controls, as the player view hands it on.
 */
public final class ViewContext {
}
