package player.model;

import ads.AdRequest;
import core.PlayerContext;

/**
 * The ad request argument is accepted but not kept on the event.
 */
public class AdRequestEvent extends PlayerEvent {
    public AdRequestEvent(PlayerContext playerContext, AdRequest adRequest) {
        super(playerContext);
    }
}
