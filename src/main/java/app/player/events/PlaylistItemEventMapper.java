/*
 * Maps control event types to playlist-related events, parsing items through the PlaylistParser
 * passed to the constructor. Most keys fall back to defaults, but PLAYLIST_ITEM requires "item".
 * Unhandled types return null.
 */
package app.player.events;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.events.ControlEventType;
import player.model.LabelEvent;
import player.model.PlayerEvent;
import player.model.SegmentEvent;
import player.model.SegmentListEvent;
import ads.Segment;
import media.parsing.PlaylistParser;

public final class PlaylistItemEventMapper extends EventMapper<ControlEventType> {

    public PlaylistItemEventMapper(PlaylistParser playlistParser) {
        this.playlistParser = playlistParser;
    }

    private PlaylistParser playlistParser;

    @Override
    public final PlayerEvent map(ControlEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case STATUS: {
                // Starting from an empty array means a missing "items" yields an empty parsed list
                // instead of an exception; an "items" value that is present but not an array still
                // throws.
                JSONArray itemsArray = new JSONArray();
                if (json.has("items")) {
                    itemsArray = json.getJSONArray("items");
                }
                List<Segment> items = playlistParser.parseList(itemsArray);
                // Missing "method" and "relatedFile" become empty strings.
                String method = json.optString("method", "");
                String relatedFile = json.optString("relatedFile", "");
                return new SegmentListEvent(context, method, relatedFile, items);
            }
            case HANDLE: {
                String method = json.optString("method", "");
                return new LabelEvent(context, method);
            }
            case PLAYLIST_ITEM: {
                // Required: a missing or non-object "item" throws.
                JSONObject itemObj = json.getJSONObject("item");
                Segment item = playlistParser.parseItem(itemObj);
                // An absent "auto" counts as true and an absent "position" as 0.
                boolean isAuto = json.optBoolean("auto", true);
                int position = json.optInt("position", 0);
                return new SegmentEvent(context, item, isAuto, position);
            }
        }
        return null;
    }
}
