// Stand-in for the Open Measurement SDK's ad session state publisher (the session's WebView and its event objects), outside code.
package B0;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class a_2 {
    public WeakReference<WebView> a = new WeakReference<>(null);
    public v0.a_2 b;
    public com.onetrust.otpublishers.headless.Internal.Helper.h_2 c;
}
