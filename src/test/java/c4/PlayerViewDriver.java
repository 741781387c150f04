package c4;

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

    public static b_2 start() {
        return new b_2(activity());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Reports an event through the view's JS entry, as the page would. */
    public static void report(b_2 view, String name, String json) {
        view.entry.onEvent(name, json);
        idle();
    }

    /** The script the page was last told, once the main looper is idle. */
    public static String page(b_2 view) {
        idle();
        return shadowOf(view.webView).getLastEvaluatedJavascript();
    }
}
