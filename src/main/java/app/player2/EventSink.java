package app.player2;

/**
 * Where JsEventDispatcher sends its events.
 */
public interface EventSink {
}
