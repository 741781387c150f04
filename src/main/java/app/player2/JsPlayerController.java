/*
 * Drives a page-side player object by building JavaScript statements and handing each to the
 * JsRunner.
 */
package app.player2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cues.Cue;

import js.JsRunner;

public class JsPlayerController implements PlayerController {
    private final JsRunner jsRunner;

    public JsPlayerController(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    /**
     * The token is ignored; the same resolvePromise() call runs every time.
     */
    public final void resolvePromise2(String token) {
        jsRunner.execute("resolvePromise()", true, true);
    }

    public final void setBooleanProperty(String key, boolean value) {
        // Key mute and value true give playerInstance.set('mute', true);.
        String command = String.format("playerInstance.set('%s', %s);", key, value);
        jsRunner.execute(command, true, true);
    }

    public final void setCues2(List<Cue> cues) {
        JSONArray array = new JSONArray();
        for (Cue cue : cues) {
            JSONObject object = null;
            // A null cue stays a JSON null entry, keeping positions aligned with the list; putOpt
            // skips a null end, text or cueType. A JSONException is printed and the partly filled
            // object is still added.
            if (cue != null) {
                object = new JSONObject();
                try {
                    object.put("begin", cue.getBegin());
                    object.putOpt("end", cue.getEnd());
                    object.putOpt("text", cue.getText());
                    object.putOpt("cueType", cue.getCueType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.put(object);
        }
        String command = "setCues(" + array.toString() + ");";
        jsRunner.execute(String.format("playerInstance.%s", command), true, true);
    }
}
