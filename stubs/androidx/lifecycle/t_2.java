// Stands in for AndroidX Lifecycle's MutableLiveData under its shrunk name t_2: the same class.
package androidx.lifecycle;

public class t_2<T> extends MutableLiveData<T> {
}
