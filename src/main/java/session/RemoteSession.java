package session;

/**
 * The remote playback controller: isCasting() says whether playback runs on a cast device.
 */
public final class RemoteSession {
    private final SessionState session;

    public RemoteSession(SessionState session) {
        this.session = session;
    }

    public boolean isCasting() {
        return session.isActive();
    }
}
