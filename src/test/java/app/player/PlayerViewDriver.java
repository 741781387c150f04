package app.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Drives the player view in tests: builds it, runs the main looper and plays the web player's part. */
public final class PlayerViewDriver {
    private PlayerViewDriver() {
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static PlayerView start() {
        return new PlayerView(activity());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Reports an event through the view's JS entry, as the page would. */
    public static void report(PlayerView view, String name, String json) {
        view.entry.onEvent(name, json);
        idle();
    }

    /** The script the page was last told, once the main looper is idle. */
    public static String page(PlayerView view) {
        idle();
        return shadowOf(view.webView).getLastEvaluatedJavascript();
    }
}
