/*
 * Turns the web player's playlist JSON into Segments: parseList reads each array element through
 * parseItem, which fills the segment's text fields, its start time (0 when absent) and, when
 * present, its caption tracks via TrackListParser.
 */
package media.parsing;

import ads.Segment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the web player's playlist items with their tracks.
 */
public class PlaylistParser {
    public List<Segment> parseList(JSONArray items) throws JSONException {
        List<Segment> segments = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // getJSONObject throws on an element that is not an object, so one bad element fails
            // the whole list rather than being skipped.
            segments.add(parseItem(items.getJSONObject(i)));
        }
        return segments;
    }

    /**
     * Absent keys read as null.
     */
    public Segment parseItem(JSONObject item) {
        Segment segment = new Segment(item.optString("title", null), item.optString("description", null),
                item.optString("image", null), item.optString("file", null), item.optString("mediaid", null));
        segment.time = item.optDouble("starttime", 0);
        JSONArray tracks = item.optJSONArray("tracks");
        if (tracks != null) {
            segment.tracks = new TrackListParser().parse(tracks);
        }
        return segment;
    }
}
