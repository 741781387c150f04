package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import c4.b_2;
import player.config.PlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsViewModelTest {
    private static final String PLAY = "{\"oldstate\":\"buffering\"}";
    private b_2 view;
    private PlayerControlsViewModel model;

    @Before
    public void setUp() {
        view = new b_2(Robolectric.buildActivity(Activity.class).setup().get());
        model = view.playerControlsViewModel;
        view.b().setup(new PlayerConfig());
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report(String name, String json) {
        view.entry.onEvent(name, json);
        idle();
    }

    private boolean layer() {
        return model.getUiLayerVisibility().getValue();
    }

    @Test
    public void eachEventSetsTheControlFlags() {
        assertTrue(model.controlsReady.getValue());
        report("playlist", "{\"playlist\":[{\"file\":\"a\"},{\"file\":\"b\"}]}");
        report("playlistItem", "{\"index\":1,\"item\":{\"file\":\"b\",\"title\":\"Weather\"}}");
        assertEquals("Weather", model.titleText.getValue());
        assertEquals("", model.descriptionText.getValue());
        // Playing a live stream: the time events keep cast and next hidden.
        report("play", PLAY);
        assertTrue(model.controlsVisible.getValue());
        assertFalse(model.isPlayerBusy.getValue());
        assertTrue(model.replayVisible.getValue());
        assertFalse(model.castButtonVisible.getValue());
        report("pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        assertTrue(model.isPlayerBusy.getValue());
        assertFalse(model.controlsVisible.getValue());
        report("buffer", "{\"oldstate\":\"playing\",\"reason\":\"loading\"}");
        assertTrue(model.pauseButtonVisible.getValue());
        assertFalse(model.isPlayerBusy.getValue());
        report("fullscreen", "{\"fullscreen\":true}");
        assertTrue(model.settingsVisible.getValue());
        assertTrue(model.captionsEnabled.getValue());
        report("playlistComplete", "{}");
        assertTrue(model.playButtonVisible.getValue());
        assertFalse(model.pauseButtonVisible.getValue());
        // While casting, playing keeps the captions hidden.
        report("cast", "{\"available\":true,\"active\":true}");
        assertTrue(model.pauseButtonVisible.getValue());
        report("play", PLAY);
        assertFalse(model.captionsEnabled.getValue());
        report("error", "{\"message\":\"lost\",\"code\":232}");
        assertTrue(layer());
        assertFalse(model.controlsVisible.getValue());
        assertFalse(model.controlsReady.getValue());

        model.onPauseClicked();
        idle();
        assertEquals("playerInstance.pause();", shadowOf(view.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aTapTogglesTheLayerPausesOnceWhenArmedAndIsIgnoredWhenLockedOrBlocked() {
        report("play", PLAY);
        model.onPlayToggle();
        assertFalse(layer());
        // An ad that starts playing keeps the next request to show hidden, and only that one.
        report("adPlay", "{\"oldstate\":\"buffering\"}");
        model.onPlayToggle();
        assertFalse(layer());
        model.onPlayToggle();
        assertTrue(layer());

        report("adBreakStart", "{\"level\":2}");
        model.onPlayToggle();
        idle();
        assertEquals("playerInstance.pause();", shadowOf(view.webView).getLastEvaluatedJavascript());
        assertFalse(layer());
        // The page pauses; disarmed, the next tap toggles the layer again.
        report("pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        assertTrue(layer());
        model.onPlayToggle();
        assertFalse(layer());

        view.controlsState.locked = true;
        model.onPlayToggle();
        assertFalse(layer());
        view.controlsState.locked = false;
        report("setupError", "{\"message\":\"no stream\",\"code\":102}");
        model.onPlayToggle();
        assertTrue(layer());
        assertFalse(model.controlsReady.getValue());
    }
}
