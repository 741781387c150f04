// Stand-in for the Open Measurement SDK's entry point (activation), outside code.
package t0;

import android.content.Context;
import android.media.AudioManager;

public final class a_2 {
    private static boolean active;

    /** Activates the SDK once; the device volume is read from then on. */
    public static void a(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        x0.f_2.audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        active = true;
    }

    public static boolean b() {
        return active;
    }
}
