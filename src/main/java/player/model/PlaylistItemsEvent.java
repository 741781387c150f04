/*
 * Event exposing the given segment list as a public final field, stored without copying.
 */
package player.model;

import core.PlayerContext;
import ads.Segment;

import java.util.List;

public class PlaylistItemsEvent extends PlayerEvent {
    public final List<Segment> items;

    public PlaylistItemsEvent(PlayerContext playerContext, List<Segment> list) {
        super(playerContext);
        this.items = list;
    }
}
