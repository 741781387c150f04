/*
 * Keeps the player context and the given SourceInfo, fixed at construction.
 */
package player.model;

import core.PlayerContext;
import sources.SourceInfo;

public class SourceEvent extends PlayerEvent {
    private final SourceInfo source;

    public SourceEvent(PlayerContext playerContext, SourceInfo sourceInfo) {
        super(playerContext);
        this.source = sourceInfo;
    }
}
