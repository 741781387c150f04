package sources;

/**
 * A media source the player switched to.
 */
public class SourceInfo {
}
