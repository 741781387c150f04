// Stands in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): counts the
// logged events and logs each event with the parameters Firebase would receive.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private int events;

    public synchronized void logEvent(String name, Bundle params) {
        events++;
        Log.i("FirebaseAnalytics", "event #" + events + " " + name + " " + params);
    }
}
