package app.player2;

import js.JsRunner;

/**
 * Fires events into the page: the arguments, already JavaScript literals, become the arguments of
 * the page's nativeEvents.fire function.
 */
public final class JsEventSink implements EventSink {
    private final JsRunner jsRunner;

    public JsEventSink(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    public void fireEvent(String... args) {
        jsRunner.execute("nativeEvents.fire(" + String.join(", ", args) + ");", true, true);
    }
}
