/*
 * Maps BUFFER_CHANGE payloads to a ProgressRangeEvent carrying the buffered percent, position and
 * duration.
 */
package app.player.events;

import player.events.BufferEventType;
import player.model.PlayerEvent;
import player.model.ProgressRangeEvent;

import org.json.JSONObject;

public final class ProgressEventMapper extends EventMapper<BufferEventType> {
    @Override
    public final PlayerEvent map(BufferEventType event, JSONObject json) {
        switch (event) {
            case BUFFER_CHANGE: {
                // All three keys default to 0, so a missing value reads the same as a real zero
                // and this case never throws.
                int buffered = json.optInt("bufferPercent", 0);
                double position = json.optDouble("position", 0);
                double duration = json.optDouble("duration", 0);
                return new ProgressRangeEvent(context, buffered, position, duration);
            }
        }
        // Event types other than BUFFER_CHANGE map to null.
        return null;
    }
}
