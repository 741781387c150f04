package media.parsing;

import org.json.JSONObject;

import ranges.MediaRange;

/**
 * Reads one quality level of the web player; no object gives no level.
 */
public class QualityLevelParser {
    public MediaRange parse(JSONObject level) {
        if (level == null) {
            return null;
        }
        return new MediaRange(level.optInt("index", -1), level.optInt("bitrate", 0), level.optInt("width", 0),
                level.optInt("height", 0), level.optString("label", ""));
    }
}
