/*
 * Event holding a TrackInfo list and an int count passed separately, so the count need not equal
 * the list size.
 */
package player.model;

import core.PlayerContext;
import tracks.TrackInfo;

import java.util.List;

public class TracksListEvent extends PlayerEvent {
    private final int count;
    private final List<TrackInfo> tracks;

    public TracksListEvent(PlayerContext playerContext, List<TrackInfo> list, int i) {
        super(playerContext);
        this.tracks = list;
        this.count = i;
    }

    public List<TrackInfo> getTracks() {
        return this.tracks;
    }
}
