/*
 * Maps audio events. AUDIO_TRACKS parses each "tracks" entry into a TrackInfo with a shared static
 * parser and pairs the list with the current index. AUDIO_TRACK_CHANGED passes only the index, and
 * unhandled types return null.
 */
package app.player.events;

import player.events.AudioEventType;
import player.model.TrackInfoParser;
import player.model.PlayerEvent;
import player.model.TracksListEvent;
import player.model.CountEvent;
import tracks.TrackInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TracksEventMapper extends EventMapper<AudioEventType> {

    /**
     * Static, so all mappers of this class share one parser.
     */
    private static final TrackInfoParser trackInfoParser = new TrackInfoParser();

    @Override
    public final PlayerEvent map(AudioEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case AUDIO_TRACKS: {
                // A missing or non-array "tracks" leaves the list null rather than empty.
                JSONArray tracksArray = json.optJSONArray("tracks");
                ArrayList<TrackInfo> tracks = null;
                if (tracksArray != null) {
                    tracks = new ArrayList<>();
                    for (int i = 0; i < tracksArray.length(); i++) {
                        // A non-object element throws JSONException and aborts the whole mapping.
                        JSONObject t = tracksArray.getJSONObject(i);
                        TrackInfo trackInfo = trackInfoParser.parse(t);
                        // The list order follows the JSON array.
                        tracks.add(trackInfo);
                    }
                }

                // The default is -1 when absent, unlike AUDIO_TRACK_CHANGED below, which defaults to 0.
                int currentTrack = json.optInt("currentTrack", -1);
                return new TracksListEvent(context, tracks, currentTrack);
            }
            case AUDIO_TRACK_CHANGED: {
                int currentTrack = json.optInt("currentTrack", 0);
                return new CountEvent(context, currentTrack);
            }
        }
        return null;
    }
}
