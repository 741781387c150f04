/*
 * Turns the page's VIEWABLE report into a FinishedEvent carrying its required boolean.
 */
package app.player.events;

import player.events.ToggleEventType;
import player.model.FinishedEvent;
import player.model.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewableEventMapper extends EventMapper<ToggleEventType> {

    @Override
    public final PlayerEvent map(ToggleEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case VIEWABLE: {
                // Whether the page counts the player as in view is required.
                return new FinishedEvent(context, json.getBoolean("viewable"));
            }
        }
        // Any event type the switch doesn't handle maps to null, so nothing is dispatched.
        return null;
    }
}
