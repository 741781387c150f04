// Stands in for the Google Analytics event hit builder (S1.c_2): collects the hit's parameters
// ("&ec" category, "&ea" action, "&el" label, "&ev" value) for the tracker S1.g_2.
package S1;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, String> params = new HashMap<>();

    public void b(String key, String value) {
        params.put(key, value);
    }

    /** The event value. */
    public void c(long value) {
        params.put("&ev", Long.toString(value));
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
