/*
 * Maps playlist events to event objects and hands the JSON lists and items to the PlaylistParser
 * supplied at construction. PLAYLIST_COMPLETE ignores its payload, and unhandled types return
 * null.
 */
package app.player.events;

import media.parsing.PlaylistParser;
import ads.Segment;
import player.events.PlaylistEventType;
import player.model.PlayerEvent;
import player.model.ResumeEvent;
import player.model.SegmentPositionEvent;
import player.model.SegmentsEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistEventMapper extends EventMapper<PlaylistEventType> {

    /**
     * The parser is injected rather than static, so it is shared with whoever constructed this
     * mapper.
     */
    public PlaylistEventMapper(PlaylistParser playlistParser) {
        this.playlistParser = playlistParser;
    }

    private PlaylistParser playlistParser;

    @Override
    public final PlayerEvent map(PlaylistEventType event, JSONObject json) throws JSONException {
        switch (event) {
            case PLAYLIST: {
                // A missing or non-array "playlist" throws JSONException.
                List<Segment> playlistItems = playlistParser.parseList(json.getJSONArray("playlist"));
                return new SegmentsEvent(context, playlistItems);
            }
            case PLAYLIST_ITEM: {
                // Both "index" and "item" are required.
                int index = json.getInt("index");
                Segment playlistItem = playlistParser.parseItem(json.getJSONObject("item"));
                return new SegmentPositionEvent(context, index, playlistItem);
            }
            case PLAYLIST_COMPLETE:
                return new ResumeEvent(context);
        }
        return null;
    }
}
