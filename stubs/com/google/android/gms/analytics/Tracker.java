// Stands in for the Google Analytics tracker: counts the hits it sends and logs each hit's
// parameters as Google Analytics would receive them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private int hits;

    public synchronized void send(Map<String, String> hit) {
        hits++;
        Log.i("GoogleAnalytics", "hit #" + hits + " " + hit);
    }
}
