/*
 * Robolectric tests of the event dispatchers. Every dispatcher delivers through one main-looper
 * handler, so a posted event reaches its type's listeners only when idle() runs the looper,
 * whatever thread posted it. The message dispatcher shares the ad dispatcher, so ad break start
 * and end events change which player events get through. The toggle dispatcher gets its on/off
 * state from a ToggleMonitor and passes only finished events that match that state.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.events.AdEventType;
import player.events.PlayerEventType;
import player.events.ToggleEventType;
import player.listener.OnErrorListener;
import player.listener.OnFinishedListener;
import player.listener.OnPositionListener;
import player.model.ErrorEvent;
import player.model.FinishedEvent;
import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.PositionEvent;
import player.monitor.ToggleMonitor;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Events the listeners received, in the order they arrived.
     */
    private final List<Object> heard = new ArrayList<>();
    private final AdDispatcher ads = new AdDispatcher(handler);
    /**
     * The same ad dispatcher is passed in, so the breaks posted on it in the filtering test affect
     * this dispatcher.
     */
    private final MessageDispatcher messages = new MessageDispatcher(handler, new PlaylistDispatcher(handler), ads);

    /**
     * Implements only the position and error listener interfaces, so it can be registered only for
     * types that need one of them.
     */
    private class Recorder implements OnPositionListener, OnErrorListener {
        @Override
        public void onPosition(PositionEvent positionEvent) {
            // Proves delivery runs on the main thread even when the event was posted from another
            // thread.
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            heard.add(positionEvent);
        }

        @Override
        public void onError(ErrorEvent errorEvent) {
            heard.add(errorEvent);
        }
    }

    private void idle() {
        // Runs the deliveries queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postedEventReachesOnlyItsTypesListenersOnTheHandlerThread() throws Exception {
        Recorder recorder = new Recorder();
        assertTrue(messages.register(PlayerEventType.PLAY, recorder));
        // A listener already registered for a type is refused the second time.
        assertFalse(messages.register(PlayerEventType.PLAY, recorder));
        PositionEvent play = new PositionEvent(null, 4);
        Thread poster = new Thread(() -> {
            messages.post(PlayerEventType.PLAY, play);
            messages.post(PlayerEventType.ERROR, new ErrorEvent(null, "x", null, 1));
        });
        poster.start();
        poster.join();
        // Nothing is heard before the looper runs, because posting only queues the delivery.
        assertTrue(heard.isEmpty());
        idle();
        // The error was posted to ERROR, which has no listener in this test, so only the play
        // event is heard.
        assertEquals(List.of(play), heard);
    }

    @Test
    public void registerRefusesListenerWithoutTheTypesInterfaceAndUnregisterStopsDelivery() {
        Recorder recorder = new Recorder();
        try {
            // PAUSE needs an OnSizeListener, which Recorder does not implement.
            messages.register(PlayerEventType.PAUSE, recorder);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Recorder must implement the OnSizeListener interface!", expected.getMessage());
        }
        messages.addListener(PlayerEventType.PLAY, recorder);
        assertTrue(messages.removeListener(PlayerEventType.PLAY, recorder));
        // Once removed, the listener is no longer registered, so unregister returns false.
        assertFalse(messages.unregister(PlayerEventType.PLAY, recorder));
        messages.post(PlayerEventType.PLAY, new PositionEvent(null, 4));
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void filteredDispatcherPassesOnlyEnabledTypesDuringLevelThreeAdBreak() {
        Recorder recorder = new Recorder();
        messages.register(PlayerEventType.PLAY, recorder);
        messages.register(PlayerEventType.ERROR, recorder);
        // A break whose last value is 3 turns filtering on.
        ads.post(AdEventType.AD_BREAK_START, new LevelChangedEvent(null, 0, 3));
        idle();
        PositionEvent dropped = new PositionEvent(null, 4);
        ErrorEvent error = new ErrorEvent(null, "x", null, 1);
        messages.post(PlayerEventType.PLAY, dropped);
        messages.post(PlayerEventType.ERROR, error);
        idle();
        // During the break ERROR still passes and PLAY is dropped.
        assertEquals(List.of(error), heard);
        ads.post(AdEventType.AD_BREAK_END, new LevelEvent(null, 0, 3));
        idle();
        PositionEvent passed = new PositionEvent(null, 4);
        messages.post(PlayerEventType.PLAY, passed);
        idle();
        assertEquals(List.of(error, passed), heard);
        // A break of another level does not filter.
        ads.post(AdEventType.AD_BREAK_START, new LevelChangedEvent(null, 0, 1));
        idle();
        messages.post(PlayerEventType.PLAY, dropped);
        idle();
        assertEquals(List.of(error, passed, dropped), heard);
    }

    @Test
    public void toggleDispatcherPassesOnlyFinishedEventsMatchingTheLastToggle() {
        ToggleDispatcher toggles = new ToggleDispatcher(handler);
        // The dispatcher is the monitor's callback, so each toggle the monitor reports sets the
        // state the dispatcher filters by.
        ToggleMonitor monitor = new ToggleMonitor(toggles);
        toggles.register(ToggleEventType.VIEWABLE, (OnFinishedListener) heard::add);
        FinishedEvent on = new FinishedEvent(null, true);
        FinishedEvent off = new FinishedEvent(null, false);
        toggles.post(ToggleEventType.VIEWABLE, on);
        idle();
        // Finished events are dropped until the first toggle is reported.
        assertTrue(heard.isEmpty());
        monitor.update(true);
        toggles.post(ToggleEventType.VIEWABLE, on);
        toggles.post(ToggleEventType.VIEWABLE, off);
        idle();
        // With the state on, only the event flagged true passes.
        assertEquals(List.of(on), heard);
        monitor.update(false);
        toggles.post(ToggleEventType.VIEWABLE, on);
        toggles.post(ToggleEventType.VIEWABLE, off);
        idle();
        // With the state off, only off is added and the new on is dropped.
        assertEquals(List.of(on, off), heard);
    }
}
