/*
 * Maps the FULLSCREEN event to an ActiveEvent holding the payload's flag.
 */
package app.player.events;

import player.events.SizeEventType;
import player.model.ActiveEvent;
import player.model.PlayerEvent;

import org.json.JSONObject;

public final class FullscreenEventMapper extends EventMapper<SizeEventType> {

    @Override
    public final PlayerEvent map(SizeEventType event, JSONObject json) {
        switch (event) {
            case FULLSCREEN: {
                // A missing "fullscreen" reads as false. SizeEventType has no other value.
                boolean isEnabled = json.optBoolean("fullscreen", false);
                return new ActiveEvent(context, isEnabled);
            }
        }
        // Java needs a return after a switch statement without a default, so this line exists only
        // to end the method.
        return null;
    }
}
