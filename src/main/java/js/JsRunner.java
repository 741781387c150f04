package js;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

/**
 * Runs JavaScript commands in the web player's page with WebView.evaluateJavascript.
 */
public class JsRunner {
    /**
     * The view models reach the runner through this name.
     */
    public final JsRunner jsExecutor = this;
    private final Handler handler;
    private final WebView webView;

    public JsRunner(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    /**
     * Posted commands run on the handler's thread, which WebView requires; a command whose result
     * is not ignored has it logged.
     */
    public void execute(String command, boolean post, boolean ignoreResult) {
        Runnable run = () -> webView.evaluateJavascript(command, ignoreResult ? null : result -> Log.d("JsRunner", command + " -> " + result));
        if (post) {
            handler.post(run);
        } else {
            run.run();
        }
    }
}
