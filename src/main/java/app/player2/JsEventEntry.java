package app.player2;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.dispatch.BaseDispatcher;
import app.player.events.EventMapper;
import core.PlayerContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.EventType;
import player.model.PlayerEvent;

/**
 * The web player's one entry into native code: it reports each event as a name and a JSON
 * payload, the family's mapper turns the payload into the event, and the family's dispatcher
 * posts it. A name is its event type in lower camel case (AD_TIME is "adTime"); where an earlier
 * family already has that name, the family comes first ("controls.idle").
 */
public final class JsEventEntry {
    /**
     * The name under which the page reaches this entry.
     */
    public static final String NAME = "PlayerEvents";
    private static final String TAG = "JsEventEntry";

    private interface Route {
        void post(JSONObject payload) throws JSONException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final PlayerContext player;

    public JsEventEntry(PlayerContext player) {
        this.player = player;
    }

    public <T extends Enum<T> & EventType> void route(Class<T> family, EventMapper<T> mapper, BaseDispatcher<T> dispatcher) {
        mapper.setContext(player);
        for (T type : family.getEnumConstants()) {
            String[] words = type.name().toLowerCase(Locale.US).split("_");
            StringBuilder name = new StringBuilder(words[0]);
            for (int i = 1; i < words.length; i++) {
                name.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
            String key = routes.containsKey(name.toString())
                    ? Character.toLowerCase(family.getSimpleName().charAt(0)) + family.getSimpleName().substring(1).replace("EventType", "") + "." + name
                    : name.toString();
            routes.put(key, payload -> {
                // A type the mapper doesn't build is reported natively, so the page's report is dropped.
                PlayerEvent event = mapper.map(type, payload);
                if (event != null) {
                    dispatcher.post(type, event);
                }
            });
        }
    }

    @JavascriptInterface
    public void onEvent(String name, String payload) {
        Route route = routes.get(name);
        if (route == null) {
            Log.w(TAG, "Unknown event " + name);
            return;
        }
        try {
            route.post(new JSONObject(payload));
        } catch (JSONException | RuntimeException e) {
            Log.e(TAG, "Bad payload for " + name + ": " + payload, e);
        }
    }
}
