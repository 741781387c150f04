package ads;

/**
 * One playlist item.
 */
public class Segment {
    public final String title;
    public final String description;
    public final String image;
    public final String file;
    public final String mediaId;

    public Segment(String title, String description, String image, String file, String mediaId) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.file = file;
        this.mediaId = mediaId;
    }
}
