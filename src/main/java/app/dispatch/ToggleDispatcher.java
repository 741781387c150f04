/*
 * Delivers FinishedEvent to OnFinishedListener on the handler thread, but only when the event's
 * finished value equals the flag last passed to onToggled. Until onToggled has run, the flag is
 * null and every FinishedEvent is dropped.
 */
package app.dispatch;

import app.components.StateChannel;
import player.model.FinishedEvent;
import player.model.Listener;
import player.model.PlayerEvent;

import player.events.ToggleEventType;
import player.listener.OnFinishedListener;
import player.monitor.ToggleMonitor;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class ToggleDispatcher extends BaseDispatcher<ToggleEventType> implements ToggleMonitor.Callback, StateChannel {
    /**
     * Null means no toggle has been reported yet; the field is boxed so that this state differs
     * from false.
     */
    private Boolean enabled = null;

    public ToggleDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void onToggled(boolean filterEnabled) {
        this.enabled = filterEnabled;
    }

    @Override
    final void dispatchToListeners(ToggleEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        if (eventType.ordinal() == 0) {
            FinishedEvent finishedEvent = (FinishedEvent) event;
            // Only events matching the last reported toggle state are passed on.
            Boolean enabledValue = this.enabled;
            // Example: after onToggled(true), an event whose isFinished() is true is delivered,
            // and one whose isFinished() is false is dropped.
            if (enabledValue != null && finishedEvent.isFinished() == enabledValue.booleanValue()) {
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnFinishedListener) it.next()).onFinished(finishedEvent);
                }
            }
        }
    }
}
