package engine;

import core.PlayerContext;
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
}
