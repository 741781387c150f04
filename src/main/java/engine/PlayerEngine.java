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
}
