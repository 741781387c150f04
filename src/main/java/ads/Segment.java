package ads;

import playlist.Track;

import java.util.List;

/**
 * One playlist item.
 */
public class Segment {
    public final String title;
    public final String description;
    public final String image;
    public final String file;
    public final String mediaId;
    /**
     * Where the item starts in the stream, in seconds: the web player's starttime.
     */
    public double time;
    /**
     * The item's caption and other text tracks; null when the page gave none.
     */
    public List<Track> tracks;

    public Segment(String title, String description, String image, String file, String mediaId) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.file = file;
        this.mediaId = mediaId;
    }

    public double getTime() {
        return time;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Builds a playlist item of a stream.
     */
    public static class Builder {
        private String file;
        private String mediaId;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Segment build() {
            return new Segment(null, null, null, file, mediaId);
        }
    }
}
