/*
 * Maps controls-related event types and their JSON payloads to player events built with the
 * mapper's context; any type not handled returns null.
 */
package app.player.events;

import player.events.ControlsEventType;
import player.model.ControlsVisibilityEvent;
import player.model.IdleEvent;
import player.model.MuteEvent;
import player.model.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlsEventMapper extends EventMapper<ControlsEventType> {
    @Override
    public final PlayerEvent map(ControlsEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case HOVER: {
                // A missing "controls" key reads as false, so this case cannot throw.
                boolean state = json.optBoolean("controls", false);
                return new ControlsVisibilityEvent(context, state);
            }
            case IDLE:
                return new IdleEvent(context);
            case CONTROLBAR_VISIBILITY: {
                // getBoolean throws JSONException if "visible" is absent or not convertible, and
                // the exception leaves map.
                boolean state = json.getBoolean("visible");
                return new MuteEvent(context, state);
            }
        }
        return null;
    }
}
