// Stand-in for the Open Measurement SDK's AdSessionContext, outside code.
package v0;

import android.webkit.WebView;

import java.util.List;

public final class c_2 {
    final h_2 partner;
    final WebView webView;
    final String script;
    final List<i_2> resources;
    final String contentUrl;
    final String customReferenceData;
    final d_2 type;

    /**
     * Checks nothing, unlike the SDK's factory methods, which refuse a null partner.
     */
    public c_2(final h_2 partner, final WebView webView, final String script, final List<i_2> resources, final String contentUrl, final String customReferenceData, final d_2 type) {
        this.partner = partner;
        this.webView = webView;
        this.script = script;
        this.resources = resources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.type = type;
    }
}
