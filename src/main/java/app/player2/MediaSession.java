package app.player2;

import app.holder.ValueHolder;
import com.jwplayer.b.g_2;
import session.SessionState;

/**
 * The player's media session: the remote playback controller and the holder of the cast session's
 * state.
 */
public final class MediaSession {
    public final g_2 remoteController;
    public final ValueHolder<SessionState> sessionHolder;

    public MediaSession(g_2 remoteController, ValueHolder<SessionState> sessionHolder) {
        this.remoteController = remoteController;
        this.sessionHolder = sessionHolder;
    }
}
