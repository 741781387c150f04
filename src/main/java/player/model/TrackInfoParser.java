package player.model;

import org.json.JSONObject;

import tracks.TrackInfo;

/**
 * Reads one audio track of the web player.
 */
public class TrackInfoParser {
    public TrackInfo parse(JSONObject track) {
        return new TrackInfo(track.optString("name", ""), track.optString("language", ""));
    }
}
