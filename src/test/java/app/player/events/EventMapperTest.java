/*
 * Checks that each event mapper turns an event type and a JSON payload into the PlayerEvent
 * subclass that the type's listener accepts, with the shared context attached. The helper map sets
 * the context, maps, asserts the event class and context, and returns the event so callers can
 * check decoded fields. The first test walks every mapper family with a typical payload, and the
 * second confirms that a payload lacking a required key raises JSONException.
 */
package app.player.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import core.PlayerContext;

import media.parsing.PlaylistParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.cue.CueEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionsEventType;
import player.events.CastEventType;
import player.events.ControlEventType;
import player.events.ControlsEventType;
import player.events.EventType;
import player.events.ItemEventType;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SizeEventType;
import player.events.ToggleEventType;
import player.events.TrackEventType;
import player.model.ErrorEvent;
import player.model.IndexedRangeEvent;
import player.model.PlayerEvent;
import player.model.RangesEvent;
import player.model.SegmentPositionEvent;
import player.model.TracksEvent;

@RunWith(RobolectricTestRunner.class)
public class EventMapperTest {
    /**
     * An empty anonymous context: the assertions only compare it by identity, so it needs no
     * behaviour of its own.
     */
    private final PlayerContext player = new PlayerContext() {
    };

    /**
     * Maps the payload and checks that the event is exactly the class the type's listener takes,
     * so the family's dispatcher can route it.
     */
    private <T extends Enum<T> & EventType> PlayerEvent map(EventMapper<T> mapper, T type, String json) throws Exception {
        // The context is set on every call because one mapper instance (players) is reused across
        // many types; getPlayer is then checked against this same instance.
        mapper.setContext(player);
        PlayerEvent event = mapper.map(type, new JSONObject(json));
        // The expected class is the first parameter of the first method that reflection reports on
        // the listener interface, compared with assertSame, so a subclass of that parameter type
        // also fails.
        assertSame(type.getListenerType().getMethods()[0].getParameterTypes()[0], event.getClass());
        assertSame(player, event.getPlayer());
        return event;
    }

    @Test
    public void eachMapperBuildsTheEventItsTypeRoutes() throws Exception {
        PlayerEventMapper players = new PlayerEventMapper();
        map(players, PlayerEventType.PLAY, "{\"oldstate\":\"paused\"}");
        map(players, PlayerEventType.PAUSE, "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        map(players, PlayerEventType.BUFFER, "{\"oldstate\":\"playing\",\"reason\":\"stalled\"}");
        map(players, PlayerEventType.IDLE, "{\"oldstate\":\"complete\"}");
        map(players, PlayerEventType.COMPLETE, "{}");
        map(players, PlayerEventType.FIRST_FRAME, "{\"loadTime\":412.5}");
        // The cast is only valid because the class check in map has already passed; the numeric
        // code 232011 and the message are read back to show both field kinds survive mapping.
        ErrorEvent error = (ErrorEvent) map(players, PlayerEventType.ERROR, "{\"message\":\"Cannot load\",\"code\":232011,\"exceptionIdentifier\":2}");
        assertEquals(232011, error.getCode());
        assertEquals("Cannot load", error.getMessage());
        map(players, PlayerEventType.WARNING, "{\"message\":\"Slow\",\"code\":305000}");
        map(players, PlayerEventType.PLAYBACK_RATE_CHANGED, "{\"playbackRate\":1.5}");

        // One parser serves both the playlist and control families, while each call gets a fresh
        // mapper.
        PlaylistParser parser = new PlaylistParser();
        String item = "{\"title\":\"News at 6\",\"description\":\"Local\",\"image\":\"https://x/i.jpg\",\"file\":\"https://x/s.m3u8\",\"mediaid\":\"m1\"}";
        map(new PlaylistEventMapper(parser), PlaylistEventType.PLAYLIST, "{\"playlist\":[" + item + "]}");
        // The payload's index 2 becomes getPosition 2, and the item's title reaches the segment.
        SegmentPositionEvent position = (SegmentPositionEvent) map(new PlaylistEventMapper(parser), PlaylistEventType.PLAYLIST_ITEM, "{\"index\":2,\"item\":" + item + "}");
        assertEquals(2, position.getPosition());
        assertEquals("News at 6", position.getSegment().title);
        map(new PlaylistEventMapper(parser), PlaylistEventType.PLAYLIST_COMPLETE, "{}");
        map(new PlaylistItemEventMapper(parser), ControlEventType.STATUS, "{\"method\":\"play\",\"items\":[" + item + "]}");
        map(new PlaylistItemEventMapper(parser), ControlEventType.HANDLE, "{\"method\":\"next\"}");
        map(new PlaylistItemEventMapper(parser), ControlEventType.PLAYLIST_ITEM, "{\"item\":" + item + ",\"auto\":false}");

        map(new SetupEventMapper(), PlaybackEventType.READY, "{\"setupTime\":120}");
        map(new SetupEventMapper(), PlaybackEventType.SETUP_ERROR, "{\"message\":\"No license\",\"code\":100012}");

        String level = "{\"index\":1,\"bitrate\":1500000,\"width\":1280,\"height\":720,\"label\":\"720p\"}";
        // Two levels, "Auto" at index 0 and the 720p level at index 1, so get(1) reads the second
        // entry with bitrate 1500000.
        RangesEvent ranges = (RangesEvent) map(new QualityEventMapper(), QualityEventType.LEVELS, "{\"levels\":[{\"index\":0,\"label\":\"Auto\"}," + level + "],\"currentQuality\":1}");
        assertEquals("720p", ranges.getRanges().get(1).getLabel());
        assertEquals(1500000, ranges.getRanges().get(1).getBitrate());
        map(new QualityEventMapper(), QualityEventType.LEVELS_CHANGED, "{\"currentQuality\":1}");
        IndexedRangeEvent visual = (IndexedRangeEvent) map(new QualityEventMapper(), QualityEventType.VISUAL_QUALITY, "{\"mode\":\"Manual\",\"reason\":\"api\",\"level\":" + level + "}");
        // getIndex is expected to be 2 although the level's own index field is 1, so the mapper
        // does not copy that field here; only the level's height, 720, is read back directly.
        assertEquals(2, visual.getIndex());
        assertEquals(3, visual.getRange());
        assertEquals(720, visual.getCount().getHeight());

        map(new MetadataEventMapper(), ItemEventType.CUE_EVENT, "{\"metadata\":{\"type\":\"id3\",\"TIT2\":\"Song\"}}");
        map(new TracksEventMapper(), AudioEventType.AUDIO_TRACKS, "{\"tracks\":[{\"name\":\"English\",\"language\":\"en\"}],\"currentTrack\":0}");
        map(new TracksEventMapper(), AudioEventType.AUDIO_TRACK_CHANGED, "{\"currentTrack\":1}");
        // Two caption tracks with "track":1, so get(1) is "English" and getCount reports the
        // selected track number 1.
        TracksEvent captions = (TracksEvent) map(new TrackListEventMapper(), CaptionsEventType.CAPTIONS_LIST, "{\"tracks\":[{\"label\":\"Off\"},{\"file\":\"https://x/en.vtt\",\"label\":\"English\"}],\"track\":1}");
        assertEquals("English", captions.getTracks().get(1).label);
        assertEquals(1, captions.getCount());
        map(new TrackListEventMapper(), CaptionsEventType.CAPTIONS_CHANGED, "{\"track\":0}");
        map(new ControlsEventMapper(), ControlsEventType.HOVER, "{\"controls\":true}");
        map(new ControlsEventMapper(), ControlsEventType.IDLE, "{}");
        map(new ControlsEventMapper(), ControlsEventType.CONTROLBAR_VISIBILITY, "{\"visible\":true}");
        map(new FullscreenEventMapper(), SizeEventType.FULLSCREEN, "{\"fullscreen\":true}");
        map(new ProgressEventMapper(), BufferEventType.BUFFER_CHANGE, "{\"bufferPercent\":40,\"position\":12.5,\"duration\":60}");
        map(new DeviceStateEventMapper(), CastEventType.CAST, "{\"available\":true,\"active\":false,\"deviceName\":\"Living room\"}");
        // Types whose events carry no data map from an empty object.
        map(new SimpleEventMapper(), TrackEventType.STOP, "{}");
        map(new SimpleEventMapper(), TrackEventType.PLAY, "{}");
        map(new SeekRangeEventMapper(), CueEventType.SEEK_RANGE, "{\"offset\":60}");
        map(new ViewableEventMapper(), ToggleEventType.VIEWABLE, "{\"viewable\":true}");
    }

    @Test
    public void missingRequiredKeyThrows() throws Exception {
        try {
            // PLAY requires "oldstate", so an empty object must throw before any event is built;
            // fail() catches a mapping that wrongly succeeds.
            new PlayerEventMapper().map(PlayerEventType.PLAY, new JSONObject("{}"));
            fail();
        } catch (JSONException expected) {
        }
        try {
            // CONTROLBAR_VISIBILITY reads "visible", so a payload holding only "controls" must
            // throw.
            new ControlsEventMapper().map(ControlsEventType.CONTROLBAR_VISIBILITY, new JSONObject("{\"controls\":true}"));
            fail();
        } catch (JSONException expected) {
        }
    }
}
