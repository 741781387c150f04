/*
 * Keeps a set of listeners for each event-type constant and delivers posted events to them later,
 * on the thread of the given Android Handler. register, unregister and their aliases first check
 * the listener against the interface that the constant declares. post queues a task only when the
 * constant has listeners. That task calls the static dispatch, which passes the constant, set and
 * event to the subclass's dispatchToListeners.
 */
package app.dispatch;

import app.components.EventChannel;
import player.events.EventType;
import player.model.Listener;
import player.model.PlayerEvent;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseDispatcher<T extends Enum<T> & EventType> implements EventChannel<T> {
    /**
     * Keyed by the constant's ordinal, which is unique within the single enum type each dispatcher
     * uses. Sets are created on the first register or unregister and are never removed.
     */
    private final Map<Integer, CopyOnWriteArraySet<Listener>> listeners = new HashMap();
    private final Handler handler;

    // Entry point of the task posted to the handler.
    public static void dispatch(BaseDispatcher baseDispatcher, Enum eventType, Set set, PlayerEvent playerEvent) {
        baseDispatcher.dispatchToListeners(eventType, set, playerEvent);
    }

    public BaseDispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * A null listener fails isInstance and then throws NullPointerException while the message is
     * built.
     */
    private static void checkListener(Enum eventType, Listener listener) {
        Class<?> cls = ((EventType) eventType).getListenerType();
        if (!cls.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + cls.getSimpleName() + " interface!");
        }
    }

    private void ensureSet(int typeOrdinal) {
        if (this.listeners.get(Integer.valueOf(typeOrdinal)) == null) {
            this.listeners.put(Integer.valueOf(typeOrdinal), new CopyOnWriteArraySet<>());
        }
    }

    public final boolean unregister(T eventType, Listener listener) {
        checkListener(eventType, listener);
        int typeOrdinal = eventType.ordinal();
        // Unregistering from a constant that has no set still creates an empty set, so remove
        // returns false.
        ensureSet(typeOrdinal);
        return this.listeners.get(Integer.valueOf(typeOrdinal)).remove(listener);
    }

    public final void post(T eventType, PlayerEvent event) {
        Set<Listener> typeListeners = this.listeners.get(Integer.valueOf(eventType.ordinal()));
        // With no set, or an empty one, the event is dropped rather than queued. The set itself is
        // captured, so listeners added before the task runs are still called.
        if (typeListeners != null && typeListeners.size() != 0) {
            this.handler.post(
                () -> dispatch(this, eventType, typeListeners, event)
            );
        }
    }

    public final boolean register(T eventType, Listener listener) {
        checkListener(eventType, listener);
        int typeOrdinal = eventType.ordinal();
        ensureSet(typeOrdinal);
        return this.listeners.get(Integer.valueOf(typeOrdinal)).add(listener);
    }

    /**
     * The view models' name for register.
     */
    public final boolean addListener(T eventType, Listener listener) {
        return register(eventType, listener);
    }

    /**
     * The view models' name for unregister.
     */
    public final boolean removeListener(T eventType, Listener listener) {
        return unregister(eventType, listener);
    }

    abstract void dispatchToListeners(T t, Set<Listener> set, PlayerEvent playerEvent);
}
