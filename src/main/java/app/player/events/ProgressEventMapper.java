package app.player.events;

import app.dispatch.ProgressEventType;
import player.model.PlayerEvent;
import player.model.ProgressRangeEvent;

import org.json.JSONObject;

public final class ProgressEventMapper extends EventMapper<ProgressEventType> {
    @Override
    public final PlayerEvent map(ProgressEventType event, JSONObject json) {
        switch (event) {
            case PROGRESS: {
                // Missing fields read as zero, so an event is built even from an empty payload.
                int buffered = json.optInt("bufferPercent", 0);
                double position = json.optDouble("position", 0);
                double duration = json.optDouble("duration", 0);
                return new ProgressRangeEvent(context, buffered, position, duration);
            }
        }
        // Event types other than PROGRESS map to null.
        return null;
    }
}
