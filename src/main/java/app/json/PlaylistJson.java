package app.json;

import ads.Segment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes playlist items as the page reads them; absent values are left out and a null item or
 * list stays null.
 */
public final class PlaylistJson {
    public JSONObject toJson(Segment segment) {
        if (segment == null) {
            return null;
        }
        try {
            return new JSONObject().putOpt("file", segment.file).putOpt("mediaid", segment.mediaId).putOpt("title", segment.title)
                    .putOpt("description", segment.description).putOpt("image", segment.image);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONArray toJsonArray(List<Segment> segments) {
        if (segments == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Segment segment : segments) {
            array.put(toJson(segment));
        }
        return array;
    }
}
