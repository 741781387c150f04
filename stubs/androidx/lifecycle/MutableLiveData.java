// Stands in for AndroidX Lifecycle's androidx.lifecycle.MutableLiveData: LiveData whose value anyone
// may set. o(value) is the shrunk name of setValue(value).
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData(T value) {
        super(value);
    }

    public MutableLiveData() {
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    public final void o(T value) {
        setValue(value);
    }
}
