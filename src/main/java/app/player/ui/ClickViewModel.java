/*
 * Tracks whether the display layer is shown and whether a tap on it is accepted, and forwards
 * display taps to the page's player script. The level callbacks move these two states in opposite
 * directions: onLevelChanged hides the display and enables clicks, and onLevel shows it and
 * disables clicks. onSegmentPosition only disables clicks. setVisible keeps the public active and
 * enabled flags and visibleLive in step, and PlayerViewModel reads enabled directly. The instance
 * subscribes to playlist and ad-break events when built and must be released with destroy.
 */
package app.player.ui;

import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.SegmentPositionEvent;

import player.listener.OnLevelListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnSegmentPositionListener;

import player.events.AdEventType;
import player.events.PlaylistEventType;

import js.JsRunner;

import app.dispatch.AdDispatcher;
import app.dispatch.UiDispatcher;
import app.dispatch.PlaylistDispatcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public final class ClickViewModel extends BaseViewModel implements OnLevelListener, OnLevelChangedListener, OnSegmentPositionListener {

    private final JsRunner jsRunner;
    private final PlaylistDispatcher playlistDispatcher;
    private AdDispatcher adDispatcher;
    /**
     * Whether the display is visible, that is outside ad breaks; the controls' view models read it
     * under both names.
     */
    public boolean active = true;
    public boolean enabled = true;
    private MutableLiveData<Boolean> visibleLive =
            new MutableLiveData<>();
    private MutableLiveData<Boolean> clickEnabledLive =
            new MutableLiveData<>();

    /**
     * Starts with visibleLive true but the inherited UI layer hidden and clicks disabled, so the
     * display accepts no tap until onLevelChanged enables it.
     */
    public ClickViewModel(UiDispatcher clickDispatcher, JsRunner jsRunner,
                   PlaylistDispatcher playlistDispatcher, AdDispatcher adDispatcher) {
        super(clickDispatcher);
        this.jsRunner = jsRunner;
        this.playlistDispatcher = playlistDispatcher;
        this.adDispatcher = adDispatcher;
        visibleLive.o(true);
        setUiLayerVisibility(false);
        clickEnabledLive.o(false);

        //Subscriptions
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        this.adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
    }

    /**
     * Removes the three subscriptions made in the constructor; adDispatcher is null afterwards, so
     * the instance must not be destroyed twice.
     */
    @Override
    public final void destroy(){
        super.destroy();
        playlistDispatcher.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.removeListener(AdEventType.AD_BREAK_END, this);
        adDispatcher = null;
    }

    public final LiveData<Boolean> getClickEnabledLive() {
        return clickEnabledLive;
    }
    public final LiveData<Boolean> getVisibleLive() {
        return visibleLive;
    }

    /**
     * Sends playerInstance.trigger('displayClick', {}); to the JavaScript side, since the empty
     * JSONObject serializes to {}.
     */
    public final void triggerDisplayClick() {
        JsRunner bridge = jsRunner;
        JSONObject jsonObject = new JSONObject();
        String eventName = "displayClick";
        String trigger = String.format("trigger('%s', %s);", eventName, jsonObject.toString());
        String functionScript = String.format("playerInstance.%s", trigger);
        bridge.jsExecutor.execute(functionScript, true, true);
    }

    public final void setVisible(boolean visible) {
        // The chained assignment keeps active and enabled equal, and PlayerViewModel's
        // setUiLayerVisibility reads enabled to veto showing controls.
        active = enabled = visible;
        visibleLive.o(Boolean.valueOf(visible));
    }

    @Override
    public final void onLevelChanged(LevelChangedEvent event) {
        setVisible(false);
        clickEnabledLive.o(Boolean.TRUE);
    }

    @Override
    public final void onLevel(LevelEvent event) {
        setVisible(true);
        clickEnabledLive.o(Boolean.FALSE);
    }


    @Override
    public final void onSegmentPosition(SegmentPositionEvent event) {
        clickEnabledLive.o(Boolean.FALSE);
    }
}
