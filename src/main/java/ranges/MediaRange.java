/*
 * Immutable quality level of a stream, holding its track index, bitrate, dimensions and label.
 * JsonSerializer writes it for the page.
 */
package ranges;

/**
 * One quality level of the stream.
 */
public class MediaRange {
    /**
     * Written to the page's JSON under the key "index", not "trackIndex".
     */
    private final int trackIndex;
    private final int bitrate;
    private final int width;
    private final int height;
    private final String label;

    /**
     * Values are stored as given, with no range or null checks.
     */
    public MediaRange(int trackIndex, int bitrate, int width, int height, String label) {
        this.trackIndex = trackIndex;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }
}
