// Stands in for AndroidX Lifecycle's androidx.lifecycle.LiveData: holds a value and hands every value
// set to its observers at once, on the main looper's thread (setting it from another thread throws,
// as AndroidX does). A new observer gets the value already set. e() is the shrunk name of getValue().
package androidx.lifecycle;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LiveData<T> {
    private final List<Observer<? super T>> observers = new CopyOnWriteArrayList<>();
    private T value;
    private boolean set;

    public LiveData(T value) {
        this.value = value;
        set = true;
    }

    public LiveData() {
    }

    public T getValue() {
        return value;
    }

    public final T e() {
        return getValue();
    }

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        this.value = value;
        set = true;
        for (Observer<? super T> observer : observers) {
            observer.onChanged(value);
        }
    }
}
