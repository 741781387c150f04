/*
 * Immutable audio track; the parser fills missing fields with empty strings.
 */
package tracks;

/**
 * One audio track.
 */
public class TrackInfo {
    public final String name;
    public final String language;

    public TrackInfo(String name, String language) {
        this.name = name;
        this.language = language;
    }
}
