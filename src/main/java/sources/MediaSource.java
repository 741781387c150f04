package sources;

/**
 * One media file of a quality level.
 */
public class MediaSource {
    public final String file;

    public MediaSource(String file) {
        this.file = file;
    }
}
