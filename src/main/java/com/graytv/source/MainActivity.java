package com.graytv.source;

import android.app.Activity;
import android.os.Bundle;

import app.player.LivePlayerView;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: shows the live player screen built from the arguments the host app passes,
 * given as JSON in the launching intent's "args" extra.
 */
public class MainActivity extends Activity {
    /**
     * The player licence key; empty unless the host provides one.
     */
    public static String jwLicenseKey = "";
    public static Tracker analyticsTracker = new Tracker();
    /**
     * The station brand the analytics report, from the arguments' "brand".
     */
    public static String brand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Map<String, Object> args = toMap(new JSONObject(getIntent().getStringExtra("args")));
            brand = String.valueOf(args.getOrDefault("brand", ""));
            setContentView(new LivePlayerView(this, this, args, new FirebaseAnalytics()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("The launch arguments are not JSON", e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
