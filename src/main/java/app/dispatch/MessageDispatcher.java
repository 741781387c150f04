/*
 * Delivers player events through the playing filter of FilteredDispatcher; ERROR and WARNING are
 * the only constants passed on while the flag is set. For each constant, the event is cast to the
 * model class its case names and handed to every listener in the set. Those listeners were already
 * checked against the constant's interface by register. Each case returns when its loop ends, and
 * unknown ordinals return through the default without calling anyone.
 */
package app.dispatch;

import player.model.ErrorEvent;
import player.model.ErrorMessageEvent;
import player.model.Listener;
import player.model.PlaybackRateEvent;
import player.model.PlayerEvent;
import player.model.PositionEvent;
import player.model.RateChangedEvent;
import player.model.ReadyEvent;
import player.model.SeekEvent;
import player.model.SizeEvent;
import player.model.ViewportEvent;

import player.events.PlayerEventType;
import player.listener.OnErrorListener;
import player.listener.OnErrorMessageListener;
import player.listener.OnPlaybackRateListener;
import player.listener.OnPositionListener;
import player.listener.OnRateChangedListener;
import player.listener.OnReadyListener;
import player.listener.OnSeekListener;
import player.listener.OnSizeListener;
import player.listener.OnViewportListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

public final class MessageDispatcher extends FilteredDispatcher<PlayerEventType> {
    public MessageDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdDispatcher adDispatcher) {
        // Arrays.asList wraps this array, so the filter's contains compares constants by equality.
        // An empty array, as in ItemDispatcher, would block every type while playing.
        super(handler, playlistDispatcher, adDispatcher, new PlayerEventType[]{PlayerEventType.ERROR, PlayerEventType.WARNING});
    }

    @Override
    final void dispatchEvent(PlayerEventType eventType, Set<Listener> listeners, PlayerEvent event) {
        // Cases follow the constant order of PlayerEventType: 0 is position, 1 size, 2 viewport,
        // 3 seek, 4 ready, 5 playback rate, 6 error, 7 error message and 8 rate changed. Adding or
        // reordering constants needs matching cases here.
        switch (eventType.ordinal()) {
            case 0: {
                // If an event of another class is posted with this constant, the cast throws
                // ClassCastException on the handler thread before any listener is called.
                PositionEvent positionEvent = (PositionEvent) event;
                Iterator<Listener> it = listeners.iterator();
                // Iteration uses the set's snapshot at this point, so a listener that unregisters
                // itself here does not stop the others in this pass from running.
                while (it.hasNext()) {
                    ((OnPositionListener) it.next()).onPosition(positionEvent);
                }
                // Returning here keeps control from reaching later cases; no case falls through to
                // the next.
                return;
            }
            case 1: {
                SizeEvent sizeEvent = (SizeEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnSizeListener) it.next()).onSize(sizeEvent);
                }
                return;
            }
            case 2: {
                ViewportEvent viewportEvent = (ViewportEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnViewportListener) it.next()).onViewport(viewportEvent);
                }
                return;
            }
            case 3: {
                SeekEvent seekEvent = (SeekEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnSeekListener) it.next()).onSeek(seekEvent);
                }
                return;
            }
            case 4: {
                // The same cast-then-loop shape repeats in each case; only the event class and the
                // listener method differ.
                ReadyEvent readyEvent = (ReadyEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnReadyListener) it.next()).onReady(readyEvent);
                }
                return;
            }
            case 5: {
                PlaybackRateEvent playbackRateEvent = (PlaybackRateEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnPlaybackRateListener) it.next()).onPlaybackRate(playbackRateEvent);
                }
                return;
            }
            case 6: {
                // An exception thrown by one listener stops the loop, so later listeners in the
                // set miss this event.
                ErrorEvent errorEvent = (ErrorEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnErrorListener) it.next()).onError(errorEvent);
                }
                return;
            }
            case 7: {
                ErrorMessageEvent errorMessageEvent = (ErrorMessageEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnErrorMessageListener) it.next()).onErrorMessage(errorMessageEvent);
                }
                return;
            }
            case 8: {
                RateChangedEvent rateChangedEvent = (RateChangedEvent) event;
                Iterator<Listener> it = listeners.iterator();
                while (it.hasNext()) {
                    ((OnRateChangedListener) it.next()).onRateChanged(rateChangedEvent);
                }
                return;
            }
            // Ordinals past 8 land here and are ignored without error.
            default:
                return;
        }
    }
}
