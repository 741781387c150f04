// Stands in for the Google Analytics hit builders: the event builder collects the hit's parameters
// ("&ec" category, "&ea" action, "&el" label, "&ev" value) for the Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public void set(String key, String value) {
            params.put(key, value);
        }

        /** The event value. */
        public void setValue(long value) {
            params.put("&ev", Long.toString(value));
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
