/*
 * Keeps the player context and the raw list argument as its cue list, with elements not
 * type-checked.
 */
package player.model;

import core.PlayerContext;
import cues.Cue;

import java.util.List;

public class CueListEvent extends PlayerEvent {
    private final List<Cue> cues;

    public CueListEvent(PlayerContext playerContext, int i, List list, String str) {
        super(playerContext);
        this.cues = list;
    }
}
