package thumbnails;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.TreeMap;

/**
 * The thumbnails of the current item by the time, in seconds, from which each one shows.
 */
public class ThumbnailLoader {
    public final TreeMap<Double, Bitmap> thumbnails = new TreeMap<>();

    /**
     * The thumbnail shown at the time, or null before the first one or when there are none.
     */
    public Bitmap getThumbnail(double time) {
        Map.Entry<Double, Bitmap> entry = thumbnails.floorEntry(time);
        return entry == null ? null : entry.getValue();
    }
}
