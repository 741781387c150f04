// Stands in for AndroidX Lifecycle's androidx.lifecycle.Observer: called with each value a LiveData
// hands on.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
