/*
 * Turns a CUE_EVENT's "metadata" object into a CueInfo through a parser and wraps it in a
 * CueEvent; other types return null.
 */
package app.player.events;

import player.events.ItemEventType;
import player.model.CueEvent;
import player.model.PlayerEvent;
import sources.CueInfo;
import media.parsing.MetadataParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataEventMapper extends EventMapper<ItemEventType> {
    /**
     * Static, so one parser instance serves every mapper of this class.
     */
    private static final MetadataParser metadataParser = new MetadataParser();

    @Override
    public final PlayerEvent map(ItemEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case CUE_EVENT: {
                // Throws JSONException when "metadata" is missing or not an object.
                JSONObject metadata = json.getJSONObject("metadata");
                CueInfo cueInfo = metadataParser.parse(metadata);
                return new CueEvent(context, cueInfo);
            }
        }
        return null;
    }
}
