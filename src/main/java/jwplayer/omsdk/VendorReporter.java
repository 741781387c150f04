package jwplayer.omsdk;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells a verification vendor why its script did not run: its tracking URL is requested with the
 * reason code in place of [REASON].
 */
public class VendorReporter {
    public void report(String trackingUrl, int reason) {
        String url = trackingUrl.replace("[REASON]", String.valueOf(reason));
        Log.d("OMID", "Verification not executed: " + url);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w("OMID", "Cannot report " + url, e);
            }
        }).start();
    }
}
