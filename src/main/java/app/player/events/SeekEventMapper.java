package app.player.events;

import engine.PlayerEngine;
import player.events.TimeEventType;
import player.model.PlayerEvent;
import player.model.RatioEvent;
import player.model.VolumeChangedEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekEventMapper extends EventMapper<TimeEventType> {
    private final PlayerEngine engine;

    public SeekEventMapper(PlayerEngine engine) {
        this.engine = engine;
    }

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
            case TIME: {
                // The page's time reports give the media engine its duration; the time events
                // themselves come from the native progress timer, not from the page.
                engine.setDuration(json.getDouble("duration"));
            }
        }
        return null;
    }
}
