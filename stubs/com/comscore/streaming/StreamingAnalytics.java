// Stands in for comScore's StreamingAnalytics (com.comscore.streaming): one playback session at a
// time, with its current metadata and state. Each notify logs the event comScore would receive.
package com.comscore.streaming;

import android.util.Log;

public class StreamingAnalytics {
    private int session;
    private Object metadata;
    private String state = "idle";

    public void createPlaybackSession() {
        session++;
        metadata = null;
        state = "idle";
        Log.i("comScore", "playback session " + session + " created");
    }

    public void setMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
    }

    public void setMetadata(AdvertisementMetadata metadata) {
        this.metadata = metadata;
    }

    public void notifyPlay() {
        send("play");
    }

    public void notifyPause() {
        send("pause");
    }

    public void notifySeekStart() {
        send("seek-start");
    }

    public void notifyEnd() {
        send("end");
    }

    private void send(String event) {
        Log.i("comScore", "session " + session + " " + state + " -> " + event + " " + metadata);
        state = event;
    }
}
