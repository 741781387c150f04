// Stand-in for the device's media engine, which can't run here: it plays nothing, but its position
// advances with the clock while it plays, and it reports that position to the player's engine as a
// real engine's position callbacks would, so time events carry real times.
package mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import engine.PlayerEngine;

public class BaseMediaPlayback implements MediaPlayback {
    private final PlayerEngine engine;
    private long durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private long positionMs;
    private long playingSince = -1;

    /**
     * A duration of 0 or less is a live stream.
     */
    public BaseMediaPlayback(PlayerEngine engine, long durationMs) {
        this.engine = engine;
        setDuration(durationMs);
    }

    /**
     * The media's length as it becomes known; 0 or less is a live stream.
     */
    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
        engine.isLive = durationMs <= 0;
    }

    @Override
    public void play() {
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
            report();
        }
    }

    @Override
    public void pause() {
        positionMs = getPosition();
        playingSince = -1;
        handler.removeCallbacks(report);
    }

    @Override
    public void seek(long positionMs) {
        this.positionMs = positionMs;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
        engine.livePosition = positionMs;
    }

    private void report() {
        engine.livePosition = getPosition();
        handler.removeCallbacks(report);
        handler.postDelayed(report, 50L);
    }

    /**
     * In milliseconds; a stream with a duration stops at its end.
     */
    public long getPosition() {
        long position = positionMs + (playingSince < 0 ? 0 : SystemClock.uptimeMillis() - playingSince);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    public long getDuration() {
        return durationMs;
    }
}
