// Stands in for the Google Analytics tracker (S1.g_2): counts the hits it sends and logs each
// hit's parameters as Google Analytics would receive them.
package S1;

import android.util.Log;

import java.util.Map;

public class g_2 {
    private int hits;

    public synchronized void d(Map<String, String> hit) {
        hits++;
        Log.i("GoogleAnalytics", "hit #" + hits + " " + hit);
    }
}
