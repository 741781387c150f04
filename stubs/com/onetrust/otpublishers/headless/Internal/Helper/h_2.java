// Stand-in for the Open Measurement SDK's MediaEvents (media events of one native session), outside code.
package com.onetrust.otpublishers.headless.Internal.Helper;

import org.json.JSONObject;

import android.webkit.WebView;

import static z0.a_2.d;

public final class h_2 {
    public final v0.j b;

    /** kind 2: the media events of the session. */
    public h_2(final v0.j session, final int kind) {
        this.b = session;
    }

    /** Reports that the ad was skipped (stopped before it completed). */
    public void a() {
        N3.o_2.b(b);
        x0.e_2.a().b(webView(), "skipped", null);
    }

    /** Reports the player volume, 0.0 to 1.0. */
    public void b(final float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        N3.o_2.b(b);
        final JSONObject object = new JSONObject();
        d(object, "mediaPlayerVolume", volume);
        d(object, "deviceVolume", x0.f_2.a().a);
        x0.e_2.a().b(webView(), "volumeChange", object);
    }

    private WebView webView() {
        return b.e.a.get();
    }
}
