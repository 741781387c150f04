package tracks;

/**
 * One audio track.
 */
public class TrackInfo {
    public final String name;
    public final String language;
    public final boolean autoSelect;
    public final boolean defaultTrack;

    public TrackInfo(String name, String language, boolean autoSelect, boolean defaultTrack) {
        this.name = name;
        this.language = language;
        this.autoSelect = autoSelect;
        this.defaultTrack = defaultTrack;
    }
}
