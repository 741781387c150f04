package app.player.events;

import app.dispatch.DeviceStateEventType;
import player.model.EnabledChangedEvent;
import player.model.PlayerEvent;

import org.json.JSONObject;

public final class DeviceStateEventMapper extends EventMapper<DeviceStateEventType> {

    @Override
    public final PlayerEvent map(DeviceStateEventType event, JSONObject json) {
        switch (event) {
            case UPDATE: {
                // Absent flags read as false and an absent name as an empty string, so a bare
                // payload reports an unavailable, inactive device.
                boolean available = json.optBoolean("available", false);
                boolean active = json.optBoolean("active", false);
                String name = json.optString("deviceName", "");
                return new EnabledChangedEvent(context, available, active, name);
            }
        }
        return null;
    }
}
