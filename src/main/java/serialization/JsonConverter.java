package serialization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a JSON object into the model object it describes.
 */
public interface JsonConverter {
    Object convert(JSONObject json) throws JSONException;
}
