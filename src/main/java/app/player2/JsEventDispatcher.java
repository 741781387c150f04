/*
 * Turns player events into calls on a JavaScript-facing event sink, one method per event. Each
 * method casts the sink to JsEventSink and passes fireEvent a list of JavaScript argument texts:
 * the event name first, then the player id, then the payload. Text values are wrapped in single
 * quotes so they arrive as string literals, while numbers and JSON arrays go in bare as literal
 * code. A sink that is not a JsEventSink makes every method throw ClassCastException.
 */
package app.player2;

import java.util.Locale;

import org.json.JSONArray;

import errors.ErrorCodes;
import ranges.MediaRange;
import serialization.JsonSerializer;
import player.core.PlayerStates;

public final class JsEventDispatcher {
    private final EventSink sink;
    /**
     * Serializes the MediaRange in sendVisualQuality.
     */
    private final JsonSerializer helper = new JsonSerializer();

    public JsEventDispatcher(EventSink sink) {
        this.sink = sink;
    }

    public final void sendStartTimers(String playerId) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "startTimers"), String.format("'%s'", playerId));
    }

    public final void sendAudioTracks(String playerId, JSONArray tracksJson, int index) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "audioTracks"), String.format("'%s'", playerId), tracksJson.toString(), String.valueOf(index));
    }

    public final void sendState(String playerId, int state) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "state"), String.format("'%s'", playerId), String.format("'%s'", PlayerStates.nameOf(state).toLowerCase(Locale.US)));
    }

    public final void sendSeeked(String playerId, double position) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "seeked"), String.format("'%s'", playerId), String.valueOf(position));
    }

    public final void sendSeekableRangeChanged(String playerId, double start, double length) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "seekableRangeChanged"), String.format("'%s'", playerId), String.valueOf(start), String.valueOf(length));
    }

    public final void sendPlaybackRateChanged(String playerId, float playbackRate) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "playbackRateChanged"), String.format("'%s'", playerId), String.valueOf(playbackRate));
    }

    public final void sendMetadata(String playerId, String metadata) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "metadata"), String.format("'%s'", playerId), metadata);
    }

    /**
     * The index argument is always 0 here, unlike sendQualityChanged, which passes the caller's
     * index.
     */
    public final void sendQualityLevels(String playerId, JSONArray data) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "qualityLevels"), String.format("'%s'", playerId),
                data.toString(), String.valueOf(0));
    }

    public final void sendQualityChanged(String playerId, JSONArray data, int index) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "qualityChanged"), String.format("'%s'", playerId),
                data.toString(), String.valueOf(index));
    }

    public final void sendVisualQuality(String playerId, boolean isAuto, MediaRange level, String mode) {
        // The boolean becomes the literal 'auto' or 'manual'.
        String auto = String.format("'%s'", isAuto ? "auto" : "manual");
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "visualQuality"), String.format("'%s'", playerId), auto,
                helper.toJson(level).toString(),
                String.format("'%s'", mode));
    }

    /**
     * The error code is sent by its name as a string and the web error code as a bare number,
     * while the HTTP status is quoted, so 404 arrives as '404'.
     */
    public final void sendError(String playerId, int errorCode, int webErrorCode, int statusCode) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "error"), String.format("'%s'", playerId),
                String.format("'%s'", ErrorCodes.nameOf(errorCode)), String.valueOf(webErrorCode), String.format("'%s'", String.valueOf(statusCode)));
    }

    public final void sendSeeking(String playerId) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "seeking"), String.format("'%s'", playerId));
    }

    public final void sendVolume(String playerId, float volume) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "volume"), String.format("'%s'", playerId), String.valueOf(volume));
    }

    public final void sendItemLoaded(String playerId) {
        ((JsEventSink) sink).fireEvent(String.format("'%s'", "itemLoaded"), String.format("'%s'", playerId));
    }
}
