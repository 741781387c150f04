package sources;

import java.util.Map;

/**
 * Timed metadata the stream carried: its type and its key/value entries.
 */
public class CueInfo {
    public final String type;
    public final Map<String, String> entries;

    public CueInfo(String type, Map<String, String> entries) {
        this.type = type;
        this.entries = entries;
    }
}
