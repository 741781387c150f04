package sources;

/**
 * One media file of a quality level.
 */
public class MediaSource {
}
