package player.related;

import js.JsRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what the related feed's views do to the page, as player events it triggers.
 */
public final class FeedAnalytics {
    /**
     * The channel the reports go through: this object.
     */
    public final FeedAnalytics channel = this;
    private final JsRunner jsRunner;

    public FeedAnalytics(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    /**
     * Tags a report with the feed instance it comes from.
     */
    public static JSONObject payload(JSONObject data, String instanceId) {
        try {
            return data.put("feedInstanceId", instanceId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Produces: playerInstance.trigger('name', {...});
     */
    public void send(String name, JSONObject payload) {
        jsRunner.execute(String.format("playerInstance.trigger('%s', %s);", name, payload), true, true);
    }

    /**
     * Reports an opened feed view, for the reason and by the method given.
     */
    public void trackOpen(String reason, String method) {
        track("feedOpen", "reason", reason, "method", method);
    }

    /**
     * Reports a closed feed view, closed by the player (automatic) or by the method given.
     */
    public void trackClose(boolean automatic, String method) {
        track("feedClose", "automatic", automatic, "method", method);
    }

    private void track(String name, String key, Object value, String key2, Object value2) {
        try {
            send(name, new JSONObject().put(key, value).put(key2, value2));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
