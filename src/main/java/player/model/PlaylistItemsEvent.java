package player.model;

import core.PlayerContext;
import playlist.PlaylistItem;

import java.util.List;

/**
 * Carries the playlist items list as passed, without copying it.
 */
public class PlaylistItemsEvent extends PlayerEvent {
    private List<PlaylistItem> items;

    public PlaylistItemsEvent(PlayerContext playerContext, List<PlaylistItem> list) {
        super(playerContext);
        this.items = list;
    }
}
