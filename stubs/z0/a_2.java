// Stand-in for the Open Measurement SDK's JSON helper, outside code.
package z0;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /** Puts a value; enums go out as their lower-case names. */
    public static void d(final JSONObject object, final String key, final Object value) {
        try {
            object.put(key, value instanceof Enum ? ((Enum<?>) value).name().toLowerCase(Locale.ROOT) : value);
        } catch (final JSONException e) {
            Log.w("OMID", "Cannot set " + key, e);
        }
    }
}
