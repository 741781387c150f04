// Stands in for the Play services Task (package u2) that IMA PAL's NonceLoader returns: completes
// once, and calls its success (g) or failure (e) listeners on the main looper, also those added
// after completion.
package u2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<f_2> successListeners = new ArrayList<>();
    private final List<e_2> failureListeners = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception error;

    public synchronized Task g(f_2 listener) {
        successListeners.add(listener);
        deliver();
        return this;
    }

    public synchronized Task e(e_2 listener) {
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
        List<f_2> onSuccess = new ArrayList<>(successListeners);
        List<e_2> onFailure = new ArrayList<>(failureListeners);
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
