// Stands in for AndroidX AppCompat's androidx.appcompat.view.ContextThemeWrapper: a context wrapper
// with its own theme; the platform wrapper it extends keeps the theme and getThemeResId().
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
