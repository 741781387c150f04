// Stand-in for the Open Measurement SDK's bridge that calls the OM script in the session's WebView, outside code.
package x0;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    /** Calls omidBridge.method(args) in the WebView; strings are quoted, JSON goes as is. */
    public void c(final WebView webView, final String method, final Object... args) {
        final StringBuilder js = new StringBuilder("if(window.omidBridge){omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i > 0 ? "," : "").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        js.append(")}");
        if (webView == null) {
            Log.w("OMID", "No WebView, dropped: " + js);
            return;
        }
        Log.d("OMID", js.toString());
        webView.evaluateJavascript(js.toString(), null);
    }

    /** Publishes a media event of the given type, with its data when there is any. */
    public void b(final WebView webView, final String type, final JSONObject data) {
        if (data == null) {
            c(webView, "publishMediaEvent", type);
        } else {
            c(webView, "publishMediaEvent", type, data);
        }
    }
}
