/*
 * Backs the playback-speed submenu: it lists the configured rates as strings, keeps the selected
 * one and decides whether the rate option is visible. Rates are loaded in configure and reloaded
 * from the session config on each new playlist item. The selection follows rate-change events, and
 * setRate closes the menu before sending a parsed float to the controller.
 */
package app.player.ui;

import player.model.RateChangedEvent;
import player.model.SegmentPositionEvent;
import player.model.TimeRangeEvent;

import player.config.PlayerConfig;
import player.common.MenuType;
import player.events.PlayerEventType;
import player.events.PlaylistEventType;
import player.events.TimeEventType;

import player.listener.OnRateChangedListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnTimeRangeListener;

import app.control.DefaultPlayerController;
import app.player2.PlayerController;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.StateDispatcher;
import app.dispatch.UiDispatcher;
import app.player2.PlayerContext;
import app.view.MenuController;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public final class PlaybackRateViewModel extends SubmenuViewModel<String> implements OnRateChangedListener, OnSegmentPositionListener, OnTimeRangeListener {

    /**
     * Last end value from a time range event; only a change updates visibility, and an end of -1.0
     * gives FALSE.
     */
    private double lastEnd = 0.0d;

    private final PlayerController rateController;
    private PlayerContext player;
    private MessageDispatcher rateChangeEvents;
    private StateDispatcher timeEvents;
    private PlaylistDispatcher playlistEvents;

    private MutableLiveData<Boolean> rateVisible = new MutableLiveData<>();

    public PlaybackRateViewModel(PlayerContext player, PlayerController playerController, MessageDispatcher messageDispatcher, PlaylistDispatcher playlistDispatcher, StateDispatcher stateDispatcher, UiDispatcher uiDispatcher, MenuController menuController) {
        super(uiDispatcher, MenuType.SETTINGS_PLAYBACK_SUBMENU, menuController);
        this.player = player;
        rateController = playerController;
        rateChangeEvents = messageDispatcher;
        timeEvents = stateDispatcher;
        playlistEvents = playlistDispatcher;
    }

    /**
     * Each double is listed through String.valueOf, so a rate of 1 appears as 1.0, and the session
     * rate is formatted the same way to match an entry. Visibility is only raised here, for two or
     * more rates, so callers pass FALSE first.
     */
    private void loadRates(PlayerConfig config) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (double rate : config.getPlaybackRates()) {
            arrayList.add(String.valueOf(rate));
        }
        items.o(arrayList);
        selected.o(String.valueOf(player.session.playbackRate));
        if (arrayList.size() > 1) {
            rateVisible.o(Boolean.TRUE);
        }
    }

    @Override
    public final void configure(PlayerConfig config) {
        super.configure(config);
        // Visibility starts off so that a config with one rate keeps the option hidden.
        rateVisible.o(Boolean.FALSE);
        setUiVisible(Boolean.FALSE);
        rateChangeEvents.addListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        timeEvents.addListener(TimeEventType.TIME, this);
        loadRates(config);
    }

    @Override
    public final void detach() {
        super.detach();
        rateChangeEvents.removeListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        timeEvents.removeListener(TimeEventType.TIME, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        timeEvents = null;
        rateChangeEvents = null;
        player = null;
    }

    @Override
    public final void onTimeRange(TimeRangeEvent timeRangeEvent) {
        double end = timeRangeEvent.getEnd();
        if (end != this.lastEnd) {
            this.lastEnd = end;
            this.rateVisible.o(Boolean.valueOf(this.lastEnd != -1.0d));
        }
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        // Clears visibility before reloading so a new item with fewer than two rates hides the
        // option.
        rateVisible.o(Boolean.FALSE);
        loadRates(player.session.config);
    }

    @Override
    public final LiveData<Boolean> isVisible() {
        return rateVisible;
    }

    @Override
    public final void onRateChanged(RateChangedEvent rateChangedEvent) {
        // Any rate change makes the option visible, even when the list holds a single rate.
        selected.o(String.valueOf(rateChangedEvent.getRate()));
        rateVisible.o(Boolean.TRUE);
    }

    /**
     * A null rate only closes the menu. Otherwise the string must parse as a float or parseFloat
     * throws, the controller must be a DefaultPlayerController, and selected takes the given
     * string.
     */
    public final void setRate(String str) {
        closeMenu();
        if (str != null) {
            ((DefaultPlayerController) rateController).setPlaybackRate(Float.parseFloat(str));
            selected.o(str);
        }
    }
}
