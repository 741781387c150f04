// Stand-in for the Open Measurement SDK's device volume tracker, outside code.
package x0;

import android.media.AudioManager;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();
    /** Set on activation. */
    public static AudioManager audio;
    /** Device music volume, 0.0 to 1.0. */
    public float a;

    public static f_2 a() {
        if (audio != null) {
            final int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            INSTANCE.a = max > 0 ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max : 0.0f;
        }
        return INSTANCE;
    }
}
