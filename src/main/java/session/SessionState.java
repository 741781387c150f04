package session;

import app.dispatch.CastDispatcher;
import player.events.CastEventType;
import player.listener.OnEnabledChangedListener;
import player.model.EnabledChangedEvent;

/**
 * The cast session as the page reports it: active while playback runs on a cast device.
 */
public final class SessionState implements OnEnabledChangedListener {
    private boolean active;

    public SessionState(CastDispatcher cast) {
        cast.register(CastEventType.CAST, this);
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onEnabledChanged(EnabledChangedEvent event) {
        active = event.isEnabled();
    }
}
