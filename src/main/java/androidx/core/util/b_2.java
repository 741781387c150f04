package androidx.core.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a JSON object into the model object it describes.
 */
public interface b_2 {
    Object c(JSONObject json) throws JSONException;
}
