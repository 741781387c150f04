package app.player.events;

import player.events.TimeEventType;
import player.model.PlayerEvent;
import player.model.RatioEvent;
import player.model.VolumeChangedEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekEventMapper extends EventMapper<TimeEventType> {
    @Override
    public final PlayerEvent map(TimeEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case SEEK: {
                // Both the position seeked from and the "offset" seeked to are required.
                return new RatioEvent(context, json.getDouble("position"), json.getDouble("offset"));
            }
            case SEEKED: {
                return new VolumeChangedEvent(context, json.getDouble("position"));
            }
        }
        // TIME comes from the native progress timer, not from the page.
        return null;
    }
}
