/*
 * Maps the page's volume reports to player events: VOLUME to a PositionChangedEvent, MUTE to a
 * PauseEvent.
 */
package app.player.events;

import player.events.VolumeEventType;
import player.model.PauseEvent;
import player.model.PlayerEvent;
import player.model.PositionChangedEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class VolumeEventMapper extends EventMapper<VolumeEventType> {
    @Override
    public final PlayerEvent map(VolumeEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case VOLUME: {
                // "volume" is required, from 0 to 100.
                return new PositionChangedEvent(context, json.getInt("volume"));
            }
            case MUTE: {
                // "mute" is required; getBoolean throws JSONException when it is absent or not
                // readable as a boolean.
                return new PauseEvent(context, json.getBoolean("mute"));
            }
        }
        // Any other event type yields null.
        return null;
    }
}
