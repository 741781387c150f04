package player.model;

import core.PlayerContext;
import cues.CueItem;

import java.util.List;

public class CuesEvent extends PlayerEvent {
    private final List<CueItem> cues;

    /**
     * The string argument is not kept; only the cue list reference is.
     */
    public CuesEvent(PlayerContext playerContext, String str, List<CueItem> list) {
        super(playerContext);
        this.cues = list;
    }
}
