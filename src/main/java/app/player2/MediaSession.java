package app.player2;

import app.holder.ValueHolder;
import session.RemoteSession;
import session.SessionState;

/**
 * The player's media session: the remote playback controller and the holder of the cast session's
 * state.
 */
public final class MediaSession {
    public final RemoteSession remoteController;
    public final ValueHolder<SessionState> sessionHolder;

    public MediaSession(RemoteSession remoteController, ValueHolder<SessionState> sessionHolder) {
        this.remoteController = remoteController;
        this.sessionHolder = sessionHolder;
    }
}
