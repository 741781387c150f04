package app.player2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cues.Cue;
import player.callbacks.CueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's answers to what native code asked it, under the name WebResultHandler: the cues it
 * hands over reach the cue listeners on the main thread.
 */
public final class WebResultHandler {
    public static final String NAME = "WebResultHandler";
    public final Set<CueListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Takes the cues as JSON, as the page's setCues takes them; a cue that is not an object is skipped.
     */
    @JavascriptInterface
    public void getCues(String json) {
        List<Cue> cues = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject cue = array.optJSONObject(i);
                if (cue != null) {
                    cues.add(new Cue(cue.optString("begin"), cue.optString("end", null), cue.optString("text", null),
                            cue.optString("cueType", null)));
                }
            }
        } catch (JSONException e) {
            Log.e(NAME, "Bad cues " + json, e);
            return;
        }
        handler.post(() -> {
            for (CueListener listener : listeners) {
                listener.onCues(cues);
            }
        });
    }
}
