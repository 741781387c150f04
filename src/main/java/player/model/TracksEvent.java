/*
 * Event holding a track list and a separate count; the count is passed in, not derived from the
 * list, so the two can differ.
 */
package player.model;

import core.PlayerContext;
import playlist.Track;

import java.util.List;

public class TracksEvent extends PlayerEvent {
    private final int count;
    private final List<Track> tracks;

    public TracksEvent(PlayerContext playerContext, List<Track> list, int i) {
        super(playerContext);
        this.tracks = list;
        this.count = i;
    }

    public List<Track> getTracks() {
        return this.tracks;
    }

    public int getCount() {
        return this.count;
    }
}
