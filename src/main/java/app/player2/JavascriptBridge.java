package app.player2;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import serialization.JsonSerializer;

/**
 * Lets a function on the JavaScript side notify us when certain events occur.
 */
public final class JavascriptBridge {
    public final PlayerController listener;

    public JavascriptBridge(Handler handler, final WebView web, PlayerController callback, JsonSerializer helper) {

        // Must be a JsPlayerController, because the JS callback casts it.
        this.listener = callback;

        // Setup that needs the WebView runs later on the handler's thread, not inside this
        // constructor.
        handler.post(new WebViewSetupTask(this, web, 2));
    }

    // Do not remove or rename any of these methods as they are expected to be present on the JS side.
    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String unusedString, int unusedInt) {
        ((JsPlayerController) this.listener).resolvePromise2(null);
    }
}
