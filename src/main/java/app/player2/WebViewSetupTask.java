package app.player2;

import android.webkit.WebView;

/**
 * Setup tasks that need the WebView, run later on the handler's thread; the kind says which.
 */
public final class WebViewSetupTask implements Runnable {
    /**
     * The name under which the page reaches the JS bridge.
     */
    public static final String BRIDGE_NAME = "PlayerBridge";

    private final Object owner;
    private final WebView web;
    private final int kind;

    public WebViewSetupTask(Object owner, WebView web, int kind) {
        this.owner = owner;
        this.web = web;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2 registers the JS bridge on the web view.
        if (kind == 2) {
            web.addJavascriptInterface(owner, BRIDGE_NAME);
        }
    }
}
