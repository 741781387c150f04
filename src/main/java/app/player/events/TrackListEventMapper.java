/*
 * Maps caption events: CAPTIONS_LIST parses a track list and reads the current index from "track",
 * while CAPTIONS_CHANGED reads only the index. JSON errors are printed and swallowed, so map
 * declares no JSONException.
 */
package app.player.events;

import player.events.CaptionsEventType;
import player.model.IndexChangedEvent;
import player.model.PlayerEvent;
import player.model.TracksEvent;
import playlist.Track;
import media.parsing.TrackListParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackListEventMapper extends EventMapper<CaptionsEventType> {
    @Override
    public final PlayerEvent map(CaptionsEventType event, JSONObject json) {
        switch (event) {
            case CAPTIONS_LIST: {
                TrackListParser parser = new TrackListParser();
                JSONArray tracksArray = null;
                // The payload is serialized and reparsed into a new object, and "tracks" is read
                // from that copy.
                String jsonString = json.toString();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(jsonString);
                    // This is null when "tracks" is missing or not an array, and that null is
                    // passed to the parser unchanged.
                    tracksArray = obj.optJSONArray("tracks");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The array parse is tried only when the object parse above failed.
                if (obj == null) {
                    try {
                        tracksArray = new JSONArray(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                List<Track> tracks = parser.parse(tracksArray);
                // This mapper reads the key "track", not "currentTrack". It defaults to -1 here
                // but to 0 for CAPTIONS_CHANGED.
                int currentTrack = json.optInt("track", -1);
                return new TracksEvent(context, tracks, currentTrack);
            }
            case CAPTIONS_CHANGED: {
                // A missing "track" gives 0.
                int currentTrack = json.optInt("track", 0);
                return new IndexChangedEvent(context, currentTrack);
            }
        }
        return null;
    }
}
