/*
 * Turns a timed-metadata object into a CueInfo whose kind is its "type", or empty when that key is
 * absent.
 */
package media.parsing;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sources.CueInfo;

/**
 * Reads timed metadata: its "type" and every other key as text.
 */
public class MetadataParser {
    public CueInfo parse(JSONObject metadata) {
        Map<String, String> entries = new LinkedHashMap<>();
        Iterator<String> keys = metadata.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The type is held apart, so the map carries only the other keys, each as optString
            // renders it, in key-iteration order.
            if (!key.equals("type")) {
                entries.put(key, metadata.optString(key));
            }
        }
        return new CueInfo(metadata.optString("type", ""), entries);
    }
}
