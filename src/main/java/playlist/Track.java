package playlist;

/**
 * One caption track.
 */
public class Track {
    public final String file;
    public final String label;
    public final String kind;
    public final boolean defaultTrack;

    public Track(String file, String label, String kind, boolean defaultTrack) {
        this.file = file;
        this.label = label;
        this.kind = kind;
        this.defaultTrack = defaultTrack;
    }
}
