/*
 * Converts player lifecycle events and their JSON payloads into event objects bound to the
 * mapper's context. State-change cases read "oldstate", uppercase it with Locale.US and turn it
 * into an int code through PlayerStates.parse. Keys read with get methods are required, and a
 * missing one makes map throw JSONException. Keys read with opt methods fall back to defaults such
 * as 0.0, -1 or an empty string. Unhandled types return null.
 */
package app.player.events;

import player.events.PlayerEventType;
import player.model.ErrorEvent;
import player.core.PauseReasons;
import player.core.PlayerStates;
import player.model.PlayerEnums;
import player.model.PlayerEvent;
import player.model.PlaybackRateEvent;
import player.model.PositionEvent;
import player.model.RateChangedEvent;
import player.model.ReadyEvent;
import player.model.ErrorMessageEvent;
import player.model.SeekEvent;
import player.model.SizeEvent;
import player.model.ViewportEvent;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerEventMapper extends EventMapper<PlayerEventType> {
    @Override
    public final PlayerEvent map(PlayerEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case COMPLETE: {
                // COMPLETE ignores the payload.
                return new ReadyEvent(context);
            }
            case PLAY: {
                // Locale.US keeps uppercasing the same whatever the device locale, so a letter
                // such as i always becomes I.
                String state = json.getString("oldstate").toUpperCase(Locale.US);
                int oldState = PlayerStates.parse(state);
                return new PositionEvent(context, oldState);
            }
            case PAUSE: {
                String state = json.getString("oldstate").toUpperCase(Locale.US);
                int oldState = PlayerStates.parse(state);
                // 7 is used when none of the known pause reasons matches
                int reason = 7;
                // The first reason in PauseReasons.values() that matches wins. "pauseReason" is
                // read with getString on each pass, so a missing key throws on the first
                // iteration.
                for (int item : PauseReasons.values()) {
                    if (PauseReasons.matches(item, json.getString("pauseReason"))) {
                        reason = item;
                        break;
                    }
                }
                return new SizeEvent(context, oldState, reason);
            }
            case IDLE: {
                return new SeekEvent(context, PlayerStates.parse(json.getString("oldstate").toUpperCase(Locale.US)));
            }
            case BUFFER: {
                int oldState = PlayerStates.parse(json.getString("oldstate").toUpperCase(Locale.US));
                // Both "oldstate" and "reason" are required here.
                int reason = PlayerEnums.parseBufferReason(json.getString("reason").toUpperCase(Locale.US));
                return new ViewportEvent(context, oldState, reason);
            }
            case FIRST_FRAME: {
                double loadTime = json.optDouble("loadTime", 0.0);
                return new PlaybackRateEvent(context, loadTime);
            }
            case ERROR: {
                String msg = json.optString("message", "");
                // Both codes default to -1 when absent, and the message defaults to an empty
                // string.
                int state = json.optInt("exceptionIdentifier", -1);
                int streamCode = json.optInt("code", -1);
                return new ErrorEvent(context, msg, null, state, streamCode);
            }
            case WARNING: {
                String msg = json.optString("message", "");
                int streamCode = json.optInt("code", -1);
                return new ErrorMessageEvent(context, msg, streamCode);
            }
            case PLAYBACK_RATE_CHANGED: {
                // Unlike the other cases, "playbackRate" is required; a missing or non-numeric
                // value throws.
                double duration = json.getDouble("playbackRate");
                return new RateChangedEvent(context, duration);
            }
        }
        return null;
    }
}
