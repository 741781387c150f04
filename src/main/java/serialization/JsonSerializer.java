/*
 * Turns a quality level into the JSON object the page reads, with one key per getter.
 */
package serialization;

import org.json.JSONException;
import org.json.JSONObject;

import ranges.MediaRange;

/**
 * Writes model objects as the JSON the page reads.
 */
public class JsonSerializer {
    public JSONObject toJson(MediaRange level) {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a level without a label has no "label"
            // key.
            json.put("index", level.getTrackIndex()).put("bitrate", level.getBitrate()).put("width", level.getWidth())
                    .put("height", level.getHeight()).put("label", level.getLabel());
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
