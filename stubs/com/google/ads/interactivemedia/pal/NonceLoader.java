// Stands in for IMA PAL's NonceLoader (com.google.ads.interactivemedia.pal): encodes the request's
// values, the app, the consent and a fresh correlator into a URL-safe nonce, and completes the
// returned Task on the main looper, as the real loader does asynchronously.
package com.google.ads.interactivemedia.pal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import com.google.android.gms.tasks.Task;

public class NonceLoader {
    private final Context context;
    private final ConsentSettings consent;
    private final SecureRandom random = new SecureRandom();
    private int loads;

    public NonceLoader(Context context, ConsentSettings consent) {
        this.context = context;
        this.consent = consent;
    }

    /** A request without a player type fails the Task. */
    public Task loadNonceManager(NonceRequest request) {
        Task task = new Task();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (request.playerType == null) {
                    throw new IllegalArgumentException("NonceRequest has no playerType");
                }
                String values = "pt=" + request.playerType + "&wapa=" + (request.willAdAutoPlay ? 1 : 0)
                        + "&an=" + context.getPackageName() + "&ls=" + (consent.allowStorage ? 1 : 0)
                        + "&n=" + ++loads + "&c=" + Long.toHexString(random.nextLong());
                Log.i("PAL", "nonce for " + values);
                task.complete(new NonceManager(Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(values.getBytes(StandardCharsets.UTF_8))), null);
            } catch (RuntimeException e) {
                task.complete(null, e);
            }
        });
        return task;
    }
}
