package playlist;

import ads.Segment;
import app.dispatch.PlaylistDispatcher;
import player.events.PlaylistEventType;
import player.listener.OnSegmentPositionListener;
import player.listener.OnSegmentsListener;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The playlist as the web player reports it: its items, the title of the item playing, and whether
 * there is more than one item to show.
 */
public final class PlaylistModel implements OnSegmentsListener, OnSegmentPositionListener {
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<List<Segment>> items = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public PlaylistModel(PlaylistDispatcher playlist) {
        playlist.register(PlaylistEventType.PLAYLIST, this);
        playlist.register(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public void onSegments(SegmentsEvent segmentsEvent) {
        items.setValue(segmentsEvent.getSegments());
        visible.setValue(segmentsEvent.getSegments().size() > 1);
    }

    @Override
    public void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        title.setValue(segmentPositionEvent.getSegment().title);
    }
}
