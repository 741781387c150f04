/*
 * Feeds a compact player view with the current segment's title, subtitle and thumbnail, the
 * previous and next button states, and whether the control UI shows. configure seeds empty text
 * and the button states from the config, then registers nine event types across six dispatchers;
 * detach removes the same nine and release clears the references. Most visibility handlers read
 * the player's PlayerState through statusProvider, and some also keep the UI shown while the
 * enabled flag is set.
 */
package app.player.ui;

import player.model.ActiveEvent;
import player.model.BufferEvent;
import player.model.EnabledChangedEvent;
import player.model.LabelCountEvent;
import player.model.PositionEvent;
import player.model.ResumeEvent;
import player.model.SegmentPositionEvent;
import player.model.ViewportEvent;
import player.model.VolumeEvent;

import player.config.PlayerConfig;
import player.events.AdEventType;
import player.events.CastEventType;
import player.events.SizeEventType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.PlaybackEventType;

import app.dispatch.AdDispatcher;
import app.dispatch.CastDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.SizeDispatcher;
import app.dispatch.UiDispatcher;
import app.holder.ValueHolder;
import app.player2.PlayerContext;
import player.core.PlayerState;

import player.listener.OnBufferListener;
import player.listener.OnViewportListener;
import player.listener.OnEnabledChangedListener;
import player.listener.OnActiveListener;
import player.listener.OnPositionListener;
import player.listener.OnResumeListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnVolumeListener;
import player.listener.OnLabelCountListener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class MiniPlayerViewModel extends ControlViewModel implements OnBufferListener, OnViewportListener, OnEnabledChangedListener, OnActiveListener, OnPositionListener, OnResumeListener, OnSegmentPositionListener, OnVolumeListener, OnLabelCountListener {

    /**
     * Last value from onEnabledChanged; onViewport, onPosition and the disabling branch of
     * onEnabledChanged combine it with the active state, while onBuffer ignores it.
     */
    private boolean enabled = false;

    private MessageDispatcher playerEvents;
    private PlaylistDispatcher playlistEvents;
    private AdDispatcher beforePlayEvents;
    private PlaybackDispatcher readyEvents;
    private SizeDispatcher fullscreenEvents;
    private CastDispatcher castEvents;
    /**
     * Source of the current PlayerState; statusProvider must be a ValueHolder holding a
     * PlayerState, because both casts are unchecked until run.
     */
    private PlayerContext player;

    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<Boolean> previousEnabled = new MutableLiveData<>();
    private MutableLiveData<String> subtitle = new MutableLiveData<>();
    private MutableLiveData<Boolean> nextEnabled = new MutableLiveData<>();
    private MutableLiveData<String> thumbnail = new MutableLiveData<>();

    public MiniPlayerViewModel(PlayerContext player, MessageDispatcher messageDispatcher, PlaylistDispatcher playlistDispatcher, PlaybackDispatcher playbackDispatcher, UiDispatcher uiDispatcher, AdDispatcher beforePlayDispatcher, SizeDispatcher sizeDispatcher, CastDispatcher castDispatcher) {
        super(uiDispatcher);
        playerEvents = messageDispatcher;
        playlistEvents = playlistDispatcher;
        beforePlayEvents = beforePlayDispatcher;
        readyEvents = playbackDispatcher;
        fullscreenEvents = sizeDispatcher;
        castEvents = castDispatcher;
        this.player = player;
    }

    @Override
    public final void configure(PlayerConfig config) {
        super.configure(config);
        title.o("");
        subtitle.o("");
        thumbnail.o("");
        // The config gives the starting button states; onActive later overrides both together.
        previousEnabled.o(config.isPreviousEnabled());
        nextEnabled.o(config.isNextEnabled());
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playerEvents.addListener(PlayerEventType.PLAY, this);
        playerEvents.addListener(PlayerEventType.BUFFER, this);
        readyEvents.addListener(PlaybackEventType.READY, this);
        readyEvents.addListener(PlaybackEventType.SETUP_ERROR, this);
        beforePlayEvents.addListener(AdEventType.BEFORE_PLAY, this);
        fullscreenEvents.addListener(SizeEventType.FULLSCREEN, this);
        castEvents.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void detach() {
        super.detach();
        playerEvents.removeListener(PlayerEventType.PLAY, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        readyEvents.removeListener(PlaybackEventType.READY, this);
        readyEvents.removeListener(PlaybackEventType.SETUP_ERROR, this);
        beforePlayEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        playerEvents.removeListener(PlayerEventType.BUFFER, this);
        fullscreenEvents.removeListener(SizeEventType.FULLSCREEN, this);
        castEvents.removeListener(CastEventType.CAST, this);
    }

    @Override
    public final void release() {
        super.release();
        playerEvents = null;
        playlistEvents = null;
        beforePlayEvents = null;
        readyEvents = null;
        fullscreenEvents = null;
        castEvents = null;
        player = null;
    }

    @Override
    public final void onActive(ActiveEvent activeEvent) {
        // Both buttons are off while the event reports active and on otherwise, whatever the
        // config said.
        previousEnabled.o(Boolean.valueOf(!activeEvent.isActive()));
        nextEnabled.o(Boolean.valueOf(!activeEvent.isActive()));
    }

    public final LiveData<String> getSubtitle() {
        return subtitle;
    }

    public final LiveData<String> getThumbnail() {
        return thumbnail;
    }

    public final LiveData<String> getTitle() {
        return title;
    }

    public final LiveData<Boolean> getNextEnabled() {
        return nextEnabled;
    }

    public final LiveData<Boolean> getPreviousEnabled() {
        return previousEnabled;
    }

    @Override
    public final void onViewport(ViewportEvent viewportEvent) {
        // Shows the UI while the player is active or the enabled flag is set, and hides it
        // otherwise.
        setUiVisible(Boolean.valueOf(((PlayerState) ((ValueHolder) player.statusProvider).get()).isActive() || enabled));
    }

    @Override
    public final void onPosition(PositionEvent positionEvent) {
        setUiVisible(Boolean.valueOf(((PlayerState) ((ValueHolder) player.statusProvider).get()).isActive() || enabled));
    }

    @Override
    public final void onLabelCount(LabelCountEvent labelCountEvent) {
        // Always hides the UI, whatever the player state.
        setUiVisible(Boolean.FALSE);
    }

    @Override
    public final void onEnabledChanged(EnabledChangedEvent enabledChangedEvent) {
        // Only a switch to disabled recomputes visibility, and then enabled is false, so the
        // player state alone decides; enabling waits for the next viewport or position event.
        enabled = enabledChangedEvent.isEnabled();
        if (!enabled) {
            setUiVisible(Boolean.valueOf(((PlayerState) ((ValueHolder) player.statusProvider).get()).isActive() || enabled));
        }
    }

    @Override
    public final void onResume(ResumeEvent resumeEvent) {
        // Always shows the UI on resume, as onVolume does.
        setUiVisible(Boolean.TRUE);
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        // Null title, description or image each fall back to an empty string, so the values given
        // here are never null; an empty image stays empty because it does not start with //.
        String str;
        String str2 = segmentPositionEvent.getSegment().title;
        String str3 = "";
        if (str2 == null) {
            str2 = str3;
        }
        String str4 = segmentPositionEvent.getSegment().description;
        if (str4 == null) {
            str4 = str3;
        }
        String str5 = segmentPositionEvent.getSegment().image;
        if (str5 != null) {
            str3 = str5;
        }
        title.o(str2);
        subtitle.o(str4);
        // Protocol-relative image URLs get an explicit https scheme
        if (str3.startsWith("//")) {
            str = "https:".concat(str3);
        } else {
            str = str3;
        }
        thumbnail.o(str);
    }

    @Override
    public final void onBuffer(BufferEvent bufferEvent) {
        // Follows the player's active state alone; the enabled flag cannot keep the UI shown here.
        setUiVisible(Boolean.valueOf(((PlayerState) ((ValueHolder) player.statusProvider).get()).isActive()));
    }

    @Override
    public final void onVolume(VolumeEvent volumeEvent) {
        setUiVisible(Boolean.TRUE);
    }
}
