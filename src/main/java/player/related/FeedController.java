package player.related;

import ads.Segment;
import core.PlayerContext;
import media.parsing.PlaylistParser;
import player.config.RelatedConfig;
import player.dispatch.EventDispatcher;
import player.feed.FeedInfoEvent;
import player.feed.FeedItemsEvent;
import player.listener.OnSegmentsListener;
import player.model.PlaylistItemsEvent;
import player.model.SegmentsEvent;
import player.registry.InteractionState;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.json.SharedPlaylistJson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The related feed: each new playlist of the player loads it from the related config's file URL
 * ({"title": ..., "playlist": [items]}), hands it to the listeners as the playlist to advance to,
 * and reports its showings and plays to the page through the feed analytics. Its overlay's open state
 * is the player's InteractionState.overlayShown; the UI event dispatcher hears the feed's items loaded
 * (levels) and shown (level).
 */
public final class FeedController implements OnSegmentsListener {
    public interface Listener {
        void onFeedInfo(FeedInfoEvent event);

        /**
         * The items a showing of the feed presents.
         */
        void onFeedItems(FeedItemsEvent event);

        /**
         * A loaded feed, whose items are the playlist to advance to.
         */
        void onFeedPlaylist(FeedItemsEvent event);
    }

    private static final String TAG = "FeedController";

    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    public final FeedAnalytics analytics;
    public final String instanceId = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public RelatedConfig relatedConfig;
    /**
     * What the end of playback does with the loaded feed (the config's onComplete).
     */
    public String mode;
    public List<Segment> items;
    /**
     * The item an advance goes to: the feed's first.
     */
    public Segment target;
    /**
     * The feed as loaded, less its items.
     */
    public JSONObject feedData;
    public String feedShownId;
    private final InteractionState interaction;
    private final EventDispatcher events;
    private final PlayerContext player;

    public FeedController(FeedAnalytics analytics, InteractionState interaction, EventDispatcher events, PlayerContext player) {
        this.analytics = analytics;
        this.interaction = interaction;
        this.events = events;
        this.player = player;
    }

    @Override
    public void onSegments(SegmentsEvent segmentsEvent) {
        RelatedConfig config = relatedConfig;
        if (config != null && config.file != null) {
            new Thread(() -> load(config)).start();
        }
    }

    private void load(RelatedConfig config) {
        try (InputStream in = new URL(config.file).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            JSONObject feed = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            List<Segment> loaded = new PlaylistParser().parseList((JSONArray) feed.remove("playlist"));
            handler.post(() -> loaded(config, feed, loaded));
        } catch (Exception e) {
            Log.w(TAG, "Related feed not loaded from " + config.file, e);
        }
    }

    private void loaded(RelatedConfig config, JSONObject feed, List<Segment> loaded) {
        mode = config.onComplete != null ? config.onComplete : "none";
        feedData = feed;
        items = loaded;
        target = loaded.isEmpty() ? null : loaded.get(0);
        feedShownId = UUID.randomUUID().toString();
        for (Listener listener : listeners) {
            listener.onFeedInfo(new FeedInfoEvent(new FeedInfoEvent.Feed(feed.optString("title", ""))));
            listener.onFeedPlaylist(new FeedItemsEvent(loaded));
        }
        for (EventDispatcher.Listener listener : events.listeners) {
            listener.onLevels(new PlaylistItemsEvent(player, loaded));
        }
    }

    /**
     * Opening starts a new showing of the feed's items; closing an open feed reports the close. The
     * UI event dispatcher hears each change of the open state.
     */
    public void setOverlayOpen(boolean open, String reason) {
        if (open && items != null) {
            feedShownId = UUID.randomUUID().toString();
            for (Listener listener : listeners) {
                listener.onFeedItems(new FeedItemsEvent(items));
            }
            for (EventDispatcher.Listener listener : events.listeners) {
                listener.onLevel(new PlaylistItemsEvent(player, items));
            }
        } else if (!open && interaction.overlayShown) {
            analytics.trackClose(true, reason);
        }
        if (open != interaction.overlayShown) {
            interaction.overlayShown = open;
            for (EventDispatcher.Listener listener : events.listeners) {
                listener.onOverlayActiveChanged(open);
            }
        }
    }

    public void reportOpen(String reason, String ui, int page, List<Segment> shown, boolean viewable, int countdown) {
        report("feedOpen", ui, page, shown, viewable, "reason", reason, "countdown", countdown);
    }

    public void reportPlay(String ui, int page, List<Segment> shown, Segment item, boolean viewable) {
        report("feedClick", ui, page, shown, viewable, "target", SharedPlaylistJson.get().toJson(item));
    }

    public void reportItems(List<Segment> shown) {
        report("feedShown", null, 0, shown, false);
    }

    /**
     * Sends the feed's report with its ui, page, shown items, viewability and further name-value
     * pairs.
     */
    private void report(String name, String ui, int page, List<Segment> shown, boolean viewable, Object... more) {
        try {
            JSONObject object = new JSONObject().put("mode", mode).put("feedData", feedData).put("feedShownId", feedShownId)
                    .put("itemsShown", SharedPlaylistJson.get().toJsonArray(shown)).put("ui", ui).put("page", page).put("viewable", viewable);
            for (int i = 0; i < more.length; i += 2) {
                object.put((String) more[i], more[i + 1]);
            }
            analytics.channel.send(name, FeedAnalytics.payload(object, instanceId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
