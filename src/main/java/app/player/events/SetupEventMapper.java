/*
 * Maps READY to a VolumeEvent with the setup time and SETUP_ERROR to a LabelCountEvent with a
 * message and code; other types return null.
 */
package app.player.events;

import player.events.PlaybackEventType;
import player.model.LabelCountEvent;
import player.model.PlayerEvent;
import player.model.VolumeEvent;

import org.json.JSONObject;

public final class SetupEventMapper extends EventMapper<PlaybackEventType> {
    @Override
    public final PlayerEvent map(PlaybackEventType event, JSONObject json) {
        switch (event) {
            case READY: {
                // A missing "setupTime" gives 0.
                double stateError = json.optDouble("setupTime", 0);
                return new VolumeEvent(context, stateError);
            }
            case SETUP_ERROR: {
                String msg = json.optString("message", "");
                // Missing values fall back to an empty message and code -1, so this case never
                // throws.
                int streamCode = json.optInt("code", -1);
                return new LabelCountEvent(context, msg, streamCode);
            }
        }
        return null;
    }
}
