package media.parsing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import playlist.Track;

/**
 * Reads caption tracks; no array gives no tracks, and elements that are not objects are skipped.
 */
public class TrackListParser {
    public List<Track> parse(JSONArray tracks) {
        List<Track> list = new ArrayList<>();
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            if (track != null) {
                list.add(new Track(track.optString("file", null), track.optString("label", ""),
                        track.optString("kind", "captions")));
            }
        }
        return list;
    }
}
