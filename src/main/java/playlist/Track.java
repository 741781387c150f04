package playlist;

/**
 * One caption track.
 */
public class Track {
    public final String file;
    public final String label;
    public final String kind;

    public Track(String file, String label, String kind) {
        this.file = file;
        this.label = label;
        this.kind = kind;
    }

    /**
     * The track's type as the media engine numbers them: 3 text (captions, subtitles), 4 image
     * (thumbnails), 5 metadata (chapters and any other kind).
     */
    public int getKind() {
        return "captions".equals(kind) || "subtitles".equals(kind) ? 3 : "thumbnails".equals(kind) ? 4 : 5;
    }
}
