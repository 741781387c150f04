package app.player.events;

import app.dispatch.PlaylistDispatcher;
import player.model.ActiveEvent;
import player.model.PlayerEvent;

import org.json.JSONObject;

public final class FullscreenEventMapper extends EventMapper<PlaylistDispatcher> {

    @Override
    public final PlayerEvent map(PlaylistDispatcher event, JSONObject json) {
        switch (event) {
            case READY: {
                // A missing "fullscreen" reads as false. PlaylistDispatcher values other than
                // READY give null.
                boolean isEnabled = json.optBoolean("fullscreen", false);
                return new ActiveEvent(context, isEnabled);
            }
        }
        return null;
    }
}
