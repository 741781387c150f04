/*
 * Maps a CAST event's JSON into an EnabledChangedEvent; other types return null.
 */
package app.player.events;

import player.events.CastEventType;
import player.model.EnabledChangedEvent;
import player.model.PlayerEvent;

import org.json.JSONObject;

public final class DeviceStateEventMapper extends EventMapper<CastEventType> {

    @Override
    public final PlayerEvent map(CastEventType event, JSONObject json) {
        switch (event) {
            case CAST: {
                // Every key is optional: both flags default to false and the name to an empty
                // string, so this case never throws.
                boolean available = json.optBoolean("available", false);
                boolean active = json.optBoolean("active", false);
                String name = json.optString("deviceName", "");
                return new EnabledChangedEvent(context, available, active, name);
            }
        }
        return null;
    }
}
