/*
 * Holds a seek range together with the player context passed to PlayerEvent;
 * OnCueUpdateListener.onCueUpdate takes it, and CueEventType.SEEK_RANGE names that listener.
 */
package player.cue;

import core.PlayerContext;
import player.model.PlayerEvent;
import player.seek.SeekRange;

/**
 * Reports a new seek range.
 */
public class CueUpdateEvent extends PlayerEvent {
    public final SeekRange range;

    public CueUpdateEvent(PlayerContext playerContext, SeekRange range) {
        super(playerContext);
        this.range = range;
    }
}
