/*
 * Event holding the player context and a package-visible list of event messages, stored as passed
 * without copying.
 */
package player.model;

import core.PlayerContext;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

public class EmsgEvent extends PlayerEvent {
    List<EventMessage> messages;

    public EmsgEvent(PlayerContext playerContext, List<EventMessage> list) {
        super(playerContext);
        this.messages = list;
    }
}
