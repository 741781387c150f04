/*
 * Holds only the player context; the CueInfo argument is not stored.
 */
package player.model;

import core.PlayerContext;
import sources.CueInfo;

public class CueEvent extends PlayerEvent {
    public CueEvent(PlayerContext playerContext, CueInfo cueInfo) {
        super(playerContext);
    }
}
