/*
 * A marker interface with no members, typed by an enum of event types.
 */
package app.dispatch;

import player.events.EventType;

public interface EventSource<T extends Enum<T> & EventType> {
}
