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
     * Builds a playlist item of a stream: m sets the file, y the media id, d builds.
     */
    public static class b_2 {
        private String file;
        private String mediaId;

        public b_2 m(String file) {
            this.file = file;
            return this;
        }

        public b_2 y(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Segment d() {
            return new Segment(null, null, null, file, mediaId);
        }
    }
}
