package app.player.events;

import player.core.PlayerStates;
import player.events.AdEventType;
import player.model.BufferEvent;
import player.model.CodeEvent;
import player.model.DataEvent;
import player.model.IndexEvent;
import player.model.ItemEvent;
import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.PlayerEvent;
import player.model.ProgressEvent;
import player.model.RangeEvent;
import renditions.Rendition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventMapper extends EventMapper<AdEventType> {
    @Override
    public final PlayerEvent map(AdEventType event, JSONObject json) throws JSONException {
        // The ad's "tag" is optional everywhere; an absent one reads as an empty string.
        String tag = json.optString("tag", "");
        switch (event) {
            case AD_BREAK_START: {
                // "level" is required: 1 pauses the content's clock, 3 holds back content events.
                return new LevelChangedEvent(context, json.optInt("client", 0), json.getInt("level"));
            }
            case AD_BREAK_END: {
                return new LevelEvent(context, json.optInt("client", 0), json.getInt("level"));
            }
            case AD_PLAY: {
                // The state the ad leaves is required: "paused" marks a resume.
                int oldState = PlayerStates.parse(json.getString("oldstate").toUpperCase(Locale.US));
                return new CodeEvent(context, tag, 0, oldState, null, null, 0);
            }
            case AD_PAUSE: {
                int oldState = PlayerStates.parse(json.getString("oldstate").toUpperCase(Locale.US));
                return new ProgressEvent(context, tag, 0, oldState, null, 0);
            }
            case AD_COMPLETE: {
                // The state the player goes on in is required: "playing" when content resumes.
                int newState = PlayerStates.parse(json.getString("newstate").toUpperCase(Locale.US));
                return new IndexEvent(context, newState, tag, null);
            }
            case AD_TIME: {
                // Duration and position are required, in seconds; the event keeps them in that order.
                return new RangeEvent(context, 0, tag, json.getDouble("duration"), json.getDouble("position"), 0, null);
            }
            case AD_CLICK: {
                return new DataEvent(context, 0, tag, null);
            }
            case AD_IMPRESSION: {
                // Each verification names its vendor, script and parameters, and the URLs to report
                // to when it cannot run; an ad without "verifications" has none.
                List<Rendition> verifications = new ArrayList<>();
                JSONArray list = json.optJSONArray("verifications");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject verification = list.getJSONObject(i);
                    JSONArray tracking = verification.optJSONArray("trackingEvents");
                    List<String> events = new ArrayList<>();
                    for (int j = 0; tracking != null && j < tracking.length(); j++) {
                        events.add(tracking.getString(j));
                    }
                    verifications.add(new Rendition(verification.optString("vendor", null), verification.getString("url"),
                            verification.optString("parameters", null), events));
                }
                Integer bitrate = json.has("bitrate") ? json.getInt("bitrate") : null;
                return new ItemEvent(context, json.optInt("sequence", 0), null, null, null, json.optString("title", null), 0,
                        tag, null, null, json.optString("language", null), null, null, null, null, null, null, null, null,
                        null, null, null, json.optInt("width", 0), json.optInt("height", 0), verifications, bitrate);
            }
            case BEFORE_PLAY: {
                return new BufferEvent(context);
            }
        }
        return null;
    }
}
