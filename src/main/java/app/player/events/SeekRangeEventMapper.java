package app.player.events;

import player.cue.CueEventType;
import player.cue.CueUpdateEvent;
import player.model.PlayerEvent;
import player.seek.SeekRange;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekRangeEventMapper extends EventMapper<CueEventType> {

    @Override
    public final PlayerEvent map(CueEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case SEEK_RANGE: {
                // The "offset" of live playback in the seekable window, in seconds, is required.
                return new CueUpdateEvent(context, new SeekRange(json.getLong("offset")));
            }
        }
        return null;
    }
}
