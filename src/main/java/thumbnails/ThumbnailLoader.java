package thumbnails;

import player.config.PlayerConfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thumbnails of the stream by time, from the config's thumbnail track: a WebVTT file whose cues
 * name an image, or a region of a sprite image (url#xywh=x,y,w,h), for their time range. The track
 * and its images load off the main thread; until they have, no thumbnail is known.
 */
public final class ThumbnailLoader {
    private volatile List<Thumbnail> thumbnails = Collections.emptyList();
    private volatile String track;

    private record Thumbnail(double start, double end, Bitmap image) {
    }

    /**
     * Forgets the thumbnails of the last config and loads those of this one.
     */
    public void load(PlayerConfig config) {
        thumbnails = Collections.emptyList();
        String track = this.track = config.thumbnailTrack;
        if (track != null) {
            new Thread(() -> {
                try {
                    List<Thumbnail> read = read(new URL(track));
                    // A later config's track replaces this one.
                    if (track.equals(this.track)) {
                        thumbnails = read;
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w("ThumbnailLoader", "No thumbnails from " + track, e);
                }
            }).start();
        }
    }

    /**
     * The thumbnail at this time in seconds, or null when none is known.
     */
    public Bitmap getThumbnail(double time) {
        for (Thumbnail thumbnail : thumbnails) {
            if (time >= thumbnail.start && time < thumbnail.end) {
                return thumbnail.image;
            }
        }
        return null;
    }

    /**
     * Each cue is a "start --> end" line followed by its image; images are fetched once each.
     */
    private static List<Thumbnail> read(URL track) throws IOException {
        String[] lines = new String(fetch(track), StandardCharsets.UTF_8).split("\r?\n");
        Map<URL, Bitmap> images = new HashMap<>();
        List<Thumbnail> read = new ArrayList<>();
        for (int i = 0; i + 1 < lines.length; i++) {
            String[] range = lines[i].split("-->");
            if (range.length == 2) {
                String[] ref = lines[++i].trim().split("#xywh=");
                URL url = new URL(track, ref[0]);
                Bitmap image = images.get(url);
                if (image == null) {
                    byte[] bytes = fetch(url);
                    image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    images.put(url, image);
                }
                if (ref.length > 1) {
                    String[] xywh = ref[1].split(",");
                    image = Bitmap.createBitmap(image, Integer.parseInt(xywh[0]), Integer.parseInt(xywh[1]),
                            Integer.parseInt(xywh[2]), Integer.parseInt(xywh[3]));
                }
                read.add(new Thumbnail(seconds(range[0]), seconds(range[1].trim().split(" ")[0]), image));
            }
        }
        return read;
    }

    private static byte[] fetch(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * A WebVTT time, hh:mm:ss.ttt or mm:ss.ttt, in seconds.
     */
    private static double seconds(String time) {
        double seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }
}
