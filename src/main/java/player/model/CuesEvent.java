/*
 * Keeps the player context and the given cue list, uncopied; the string argument is not stored.
 */
package player.model;

import core.PlayerContext;
import cues.Cue;

import java.util.List;

public class CuesEvent extends PlayerEvent {
    private final List<Cue> cues;

    public CuesEvent(PlayerContext playerContext, String str, List<Cue> list) {
        super(playerContext);
        this.cues = list;
    }
}
