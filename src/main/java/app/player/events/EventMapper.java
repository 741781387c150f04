/*
 * Base for mappers that turn an event-type constant plus a JSON payload into a PlayerEvent;
 * setContext should precede map, since subclasses pass context into their events.
 */
package app.player.events;

import core.PlayerContext;
import player.events.EventType;
import player.model.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventMapper<T extends Enum<T> & EventType> {

  protected PlayerContext context;
  public abstract PlayerEvent map(T event, JSONObject json) throws JSONException;

  public final void setContext(PlayerContext context) {
    this.context = context;
  }

}
