// Stands in for the Play services Task that IMA PAL's NonceLoader returns: completes once, and
// calls its success or failure listeners on the main looper, also those added after completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception error;

    public synchronized Task addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        deliver();
        return this;
    }

    public synchronized Task addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        deliver();
        return this;
    }

    /** Completes with a result, or with error when it is not null. */
    public synchronized void complete(Object result, Exception error) {
        if (done) {
            throw new IllegalStateException("Task already complete");
        }
        done = true;
        this.result = result;
        this.error = error;
        deliver();
    }

    private void deliver() {
        if (!done) {
            return;
        }
        List<OnSuccessListener> onSuccess = new ArrayList<>(successListeners);
        List<OnFailureListener> onFailure = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        main.post(() -> {
            if (error == null) {
                onSuccess.forEach(listener -> listener.onSuccess(result));
            } else {
                onFailure.forEach(listener -> listener.onFailure(error));
            }
        });
    }
}
