package com.jwplayer.b;

import session.SessionState;

/**
 * The remote playback controller: a() says whether playback runs on a cast device.
 */
public final class g_2 {
    private final SessionState session;

    public g_2(SessionState session) {
        this.session = session;
    }

    public boolean a() {
        return session.isActive();
    }
}
