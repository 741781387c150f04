/*
 * Backs a fullscreen playlist overlay. It copies the active flag of FULLSCREEN events from the
 * size dispatcher into fullscreenActive. It derives fullscreenEnabled from two inputs: the base
 * class's requested value and its UI layer visibility. Show, hide and seek actions go to the
 * player controller, while title, items and visibility come directly from the shared playlist
 * model. setup must run before FULLSCREEN events are expected, and tearDown removes that listener;
 * destroy then drops the dispatcher and the loader, so tearDown has to come before it.
 */
package app.player.ui;

import player.model.ActiveEvent;

import player.listener.OnActiveListener;

import fullscreen.FullscreenModel;
import playlist.PlaylistModel;
import ads.Segment;
import thumbnails.ThumbnailLoader;
import app.player2.PlayerController;
import app.control.DefaultPlayerController;
import player.config.PlayerConfig;
import player.events.SizeEventType;
import app.dispatch.SizeDispatcher;
import app.dispatch.UiDispatcher;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public final class FullscreenViewModel extends BaseToggleViewModel implements OnActiveListener, FullscreenModel {

    private PlaylistModel playlistModel;

    /**
     * Starts false and afterwards changes only through onActive, taking the isActive flag of each
     * FULLSCREEN event it receives.
     */
    private MutableLiveData<Boolean> fullscreenActive = new MutableLiveData<>(false);

    /**
     * True only while the UI layer is visible and requested is not explicitly false;
     * setUiLayerVisibility and setRequested each recompute it.
     */
    public MutableLiveData<Boolean> fullscreenEnabled = new MutableLiveData<>(false);

    private final PlayerController playerHolder;

    private SizeDispatcher fullscreenEvents;

    private ThumbnailLoader thumbnailLoader;

    public FullscreenViewModel(UiDispatcher dispatcher, SizeDispatcher sizeDispatcher, PlaylistModel playlistModel,
                               ThumbnailLoader thumbnailLoader, PlayerController playerHolder) {
        super(dispatcher);
        this.fullscreenEvents = sizeDispatcher;
        this.playlistModel = playlistModel;
        this.thumbnailLoader = thumbnailLoader;
        this.playerHolder = playerHolder;
    }


    @Override
    public final void setup(PlayerConfig config) {
        super.setup(config);
        // Paired with the removal in tearDown, which must use the same dispatcher and event type
        // for the listener to be dropped.
        this.fullscreenEvents.addListener(SizeEventType.FULLSCREEN, this);
    }


    @Override
    public final void onActive(ActiveEvent event) {
        this.fullscreenActive.setValue(event.isActive());
    }

    @Override
    public final void tearDown() {
        super.tearDown();
        this.fullscreenEvents.removeListener(SizeEventType.FULLSCREEN, this);
    }

    @Override
    public final void setUiLayerVisibility(Boolean aBoolean) {
        // A null argument counts as hidden. If requested is explicitly false, fullscreenEnabled
        // stays false even when the layer turns visible, while a null requested does not block it.
        // Example: requested null and argument true give true.
        boolean enabled = aBoolean != null && aBoolean;
        Boolean requested = this.requested.getValue();
        if (requested != null && !requested) {
            this.fullscreenEnabled.setValue(false);
        } else {
            this.fullscreenEnabled.setValue(enabled);
        }
        super.setUiLayerVisibility(aBoolean);
    }

    @Override
    public final void setRequested(Boolean aBoolean) {
        // Reads the current layer visibility before storing the new request. The result pairs the
        // new request with the existing visibility: a false request gives false, and a true or
        // null request with a visible layer gives true.
        Boolean visible = (Boolean) this.getUiLayerVisibility().getValue();
        boolean disabled = visible != null && visible;
        if (aBoolean != null && !aBoolean) {
            this.fullscreenEnabled.setValue(false);
        } else {
            this.fullscreenEnabled.setValue(disabled);
        }
        this.requested.setValue(aBoolean);
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.fullscreenEvents = null;
        this.thumbnailLoader = null;
    }

    public final Bitmap loadThumbnail(Segment playlistItem) {
        return this.thumbnailLoader.getThumbnail(playlistItem.getTime());
    }

    public final void hideFullscreen() {
        // Hiding the layer first also clears fullscreenEnabled through the override above, before
        // playback is paused.
        this.setUiLayerVisibility(false);
        ((DefaultPlayerController) this.playerHolder).pause();
    }

    public final LiveData<Boolean> getFullscreenActive() {
        return this.fullscreenActive;
    }

    @Override
    public final void showFullscreen() {
        // Sets fullscreenEnabled true unless requested is explicitly false, then starts playback.
        this.setUiLayerVisibility(true);
        ((DefaultPlayerController) this.playerHolder).play();
    }

    public final void seekTo(Segment item) {
        ((DefaultPlayerController) this.playerHolder).seek(item.getTime());
    }

    @Override
    public final LiveData<String> getTitle() {
        // Returns the playlist model's own LiveData instance, so observers follow that model's
        // updates directly.
        return this.playlistModel.title;
    }

    @Override
    public final LiveData<List<Segment>> getItems() {
        return this.playlistModel.items;
    }

    @Override
    public final LiveData<Boolean> getVisible() {
        return this.playlistModel.visible;
    }
}
