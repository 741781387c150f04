package app.player.events;

import app.dispatch.PlaybackDispatcher;
import player.model.PlayerEvent;
import player.model.StartEvent;
import player.model.StopEvent;

import org.json.JSONObject;

public final class SimpleEventMapper extends EventMapper<PlaybackDispatcher> {

    @Override
    public final PlayerEvent map(PlaybackDispatcher event, JSONObject json) {
        switch (event) {
            case STOP:
                return new StopEvent(context);
            case PLAY:
                return new StartEvent(context);
        }
        return null;
    }
}
