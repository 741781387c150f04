/*
 * Maps quality events to event objects. LEVELS parses each entry of "levels" into a MediaRange,
 * and LEVELS_CHANGED passes only the current index. VISUAL_QUALITY turns the "mode" and "reason"
 * strings into int codes before parsing the single "level" object. All parsing goes through one
 * static QualityLevelParser, and unhandled types return null.
 */
package app.player.events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.events.QualityEventType;
import player.model.EntriesEvent;
import player.model.IndexedRangeEvent;
import player.model.PlayerEvent;
import player.model.RangesEvent;
import ranges.MediaRange;
import media.parsing.QualityLevelParser;

public final class QualityEventMapper extends EventMapper<QualityEventType> {

    /**
     * Static, so every mapper of this class shares the same parser.
     */
    private static final QualityLevelParser qualityParser = new QualityLevelParser();

    @Override
    public final PlayerEvent map(QualityEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case LEVELS: {
                // A missing "levels" gives a null list, not an empty one. "currentQuality"
                // defaults to -1 here but to 0 for LEVELS_CHANGED.
                JSONArray levels = json.optJSONArray("levels");
                int currentQuality = json.optInt("currentQuality", -1);
                ArrayList<MediaRange> rangeLevels = null;
                if (levels != null) {
                    rangeLevels = new ArrayList<>();
                    for (int i = 0; i < levels.length(); i++) {
                        // A non-object element throws JSONException and aborts the whole LEVELS
                        // mapping.
                        JSONObject level = levels.getJSONObject(i);
                        MediaRange qualityLevel = qualityParser.parse(level);
                        // The list order matches the JSON array order.
                        rangeLevels.add(qualityLevel);
                    }
                }
                return new RangesEvent(context, rangeLevels, currentQuality);
            }
            case LEVELS_CHANGED: {
                int currentQuality = json.optInt("currentQuality", 0);
                return new EntriesEvent(context, currentQuality);
            }
            case VISUAL_QUALITY: {
                // mode and reason are passed on as int codes: manual = 2, otherwise 1
                int reason;
                // optString gives an empty string for a missing "mode", so a missing mode counts
                // as 1; "MANUAL" also gives 2 because the comparison ignores case.
                int mode = json.optString("mode").equalsIgnoreCase("manual") ? 2 : 1;
                String reasonStr = json.optString("reason");
                // The comparison ignores case: "initial choice" gives 1, "auto" 2, "api" 3, and
                // anything else gives 4, including a missing key read as an empty string.
                if (reasonStr.equalsIgnoreCase("initial choice")) {
                    reason = 1;
                } else if (reasonStr.equalsIgnoreCase("api")) {
                    reason = 3;
                } else if (reasonStr.equalsIgnoreCase("auto")) {
                    reason = 2;
                } else {
                    reason = 4;
                }

                // This is null when "level" is missing or not an object, and the value goes to the
                // parser unchanged.
                JSONObject qualityObject = json.optJSONObject("level");

                MediaRange qualityLevel = qualityParser.parse(qualityObject);
                return new IndexedRangeEvent(context, mode, reason, qualityLevel);
            }
        }
        return null;
    }
}
