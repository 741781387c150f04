/*
 * Maps STOP and PLAY to events that carry no payload; the JSON is ignored and other types return
 * null.
 */
package app.player.events;

import player.events.TrackEventType;
import player.model.PlayerEvent;
import player.model.StartEvent;
import player.model.StopEvent;

import org.json.JSONObject;

public final class SimpleEventMapper extends EventMapper<TrackEventType> {

    @Override
    public final PlayerEvent map(TrackEventType event, JSONObject json) {
        switch (event) {
            case STOP:
                return new StopEvent(context);
            case PLAY:
                return new StartEvent(context);
        }
        // Reached by any type other than STOP and PLAY.
        return null;
    }
}
