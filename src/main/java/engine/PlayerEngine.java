package engine;

import core.PlayerContext;
import mediaplayer.BaseMediaPlayback;
import mediaplayer.MediaPlayback;

/**
 * The native playback side of one player: its media engine and the kind of stream it plays.
 */
public class PlayerEngine {
    public final PlayerContext player;
    public MediaPlayback playback;
    public boolean isLive;
    public boolean isDvr;
    /**
     * Live and DVR streams report this position, in milliseconds.
     */
    public long livePosition;

    public PlayerEngine(PlayerContext player) {
        this.player = player;
    }

    /**
     * Takes the kind and length of the stream from the duration the page reports, in seconds:
     * above 0 on demand, -1 live, below -1 DVR with a window of -duration.
     */
    public void setDuration(double duration) {
        isDvr = duration < -1;
        ((BaseMediaPlayback) playback).setDuration((long) ((isDvr ? -duration : duration) * 1000));
    }

    /**
     * Moves the media to the position the page seeked to, in seconds. A DVR position counts back
     * from the window's end, as the progress timer reports it.
     */
    public void seek(double position) {
        long positionMs = (long) (position * 1000);
        BaseMediaPlayback media = (BaseMediaPlayback) playback;
        media.seek(isDvr && positionMs < 0 ? positionMs + media.getDuration() : positionMs);
    }
}
