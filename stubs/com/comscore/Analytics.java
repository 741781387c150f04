// Stands in for comScore's Analytics (com.comscore.Analytics): the page/view measurement entry
// point. It counts the view events and logs the labels each would send.
package com.comscore;

import android.util.Log;

import java.util.Map;

public class Analytics {
    private static int viewEvents;

    public static synchronized void notifyViewEvent(Map<String, String> labels) {
        viewEvents++;
        Log.i("comScore", "view event #" + viewEvents + " " + labels);
    }
}
