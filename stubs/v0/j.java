// Stand-in for the Open Measurement SDK's native AdSession, outside code.
package v0;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import static z0.a_2.d;

public final class j extends F.c_2 {
    public final b_2 b;
    public final B0.a_2 e = new B0.a_2();
    /** Started, finished, impression sent, loaded sent. */
    public boolean f;
    public boolean g;
    public boolean i;
    public boolean j;
    private final c_2 context;
    private final String id = UUID.randomUUID().toString();

    /**
     * Does not check SDK activation, unlike the SDK's createAdSession, which throws before
     * activation.
     */
    public j(final b_2 configuration, final c_2 context) {
        this.b = configuration;
        this.context = context;
        e.a = new WeakReference<>(context.webView);
    }

    /** Registers the ad view; events go to its WebView (the view itself or the first one inside it). */
    public void F(final View adView) {
        if (g) {
            return;
        }
        if (adView == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        // Events go only to a WebView found in the view, unlike the SDK, which keeps its own
        // WebView for native sessions and watches the ad view itself.
        e.a = new WeakReference<>(webViewOf(adView));
    }

    /** Puts the OM script into the WebView and starts the session with its verification resources. */
    @Override
    public void c() {
        if (g) {
            throw new IllegalStateException("AdSession is finished");
        }
        if (f) {
            return;
        }
        f = true;
        final WebView webView = e.a.get();
        if (webView != null) {
            webView.evaluateJavascript(context.script, null);
        }
        final JSONObject data = new JSONObject();
        d(data, "impressionOwner", b.impressionOwner);
        d(data, "mediaEventsOwner", b.a);
        d(data, "creativeType", b.creativeType);
        d(data, "impressionType", b.impressionType);
        d(data, "adSessionType", context.type);
        d(data, "partnerName", context.partner.name);
        d(data, "partnerVersion", context.partner.version);
        d(data, "contentUrl", context.contentUrl);
        d(data, "customReferenceData", context.customReferenceData);
        final JSONArray resources = new JSONArray();
        for (final i_2 resource : context.resources) {
            final JSONObject item = new JSONObject();
            d(item, "vendorKey", resource.vendorKey);
            d(item, "resourceUrl", resource.url.toString());
            d(item, "verificationParameters", resource.parameters);
            resources.put(item);
        }
        d(data, "verificationResources", resources);
        x0.e_2.a().c(webView, "startSession", id, data);
    }

    /** Finishes the session; nothing is sent for it afterwards. */
    @Override
    public void e() {
        if (g) {
            return;
        }
        if (f) {
            x0.e_2.a().c(e.a.get(), "finishSession", id);
        }
        g = true;
        e.a.clear();
    }

    private static WebView webViewOf(final View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                final WebView found = webViewOf(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
