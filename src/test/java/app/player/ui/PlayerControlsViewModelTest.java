/*
 * Runs the player controls view model through page reports on a set-up player, checking each flag
 * right after the report that changes it. The second test covers the tap handler onPlayToggle:
 * toggling the UI layer, skipping the one show request after an ad starts playing, sending one
 * pause when an ad break arms it, and taps while locked or after a setup error.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.idle;
import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.PlayerView;
import player.config.PlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsViewModelTest {
    /**
     * A play report from the buffering state, reused for every play in both tests.
     */
    private static final String PLAY = "{\"oldstate\":\"buffering\"}";
    private PlayerView view;
    private PlayerControlsViewModel model;

    @Before
    public void setUp() {
        view = start();
        model = view.playerControlsViewModel;
        view.getPlayer().setup(new PlayerConfig());
        // Idling lets setup's posted work run before any flag is read.
        idle();
    }

    private boolean layer() {
        return model.getUiLayerVisibility().getValue();
    }

    @Test
    public void eachEventSetsTheControlFlags() {
        assertTrue(model.controlsReady.getValue());
        report(view, "playlist", "{\"playlist\":[{\"file\":\"a\"},{\"file\":\"b\"}]}");
        report(view, "playlistItem", "{\"index\":1,\"item\":{\"file\":\"b\",\"title\":\"Weather\"}}");
        assertEquals("Weather", model.titleText.getValue());
        // An item without a description gives an empty string, not null.
        assertEquals("", model.descriptionText.getValue());
        // Playing a live stream: the time events keep cast and next hidden.
        report(view, "play", PLAY);
        assertTrue(model.controlsVisible.getValue());
        assertFalse(model.isPlayerBusy.getValue());
        assertTrue(model.replayVisible.getValue());
        assertFalse(model.castButtonVisible.getValue());
        report(view, "pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        // Pausing marks the player busy and hides the controls.
        assertTrue(model.isPlayerBusy.getValue());
        assertFalse(model.controlsVisible.getValue());
        report(view, "buffer", "{\"oldstate\":\"playing\",\"reason\":\"loading\"}");
        assertTrue(model.pauseButtonVisible.getValue());
        assertFalse(model.isPlayerBusy.getValue());
        report(view, "fullscreen", "{\"fullscreen\":true}");
        assertTrue(model.settingsVisible.getValue());
        assertTrue(model.captionsEnabled.getValue());
        // The end of the playlist shows play and hides pause.
        report(view, "playlistComplete", "{}");
        assertTrue(model.playButtonVisible.getValue());
        assertFalse(model.pauseButtonVisible.getValue());
        // While casting, playing keeps the captions hidden.
        report(view, "cast", "{\"available\":true,\"active\":true}");
        // Turning casting on shows the pause button before any play report.
        assertTrue(model.pauseButtonVisible.getValue());
        report(view, "play", PLAY);
        assertFalse(model.captionsEnabled.getValue());
        // An error shows the UI layer but hides the controls and clears controlsReady.
        report(view, "error", "{\"message\":\"lost\",\"code\":232}");
        assertTrue(layer());
        assertFalse(model.controlsVisible.getValue());
        assertFalse(model.controlsReady.getValue());

        model.onPauseClicked();
        assertEquals("playerInstance.pause();", page(view));

        // Torn down, the view model hears no more casting.
        model.pauseButtonVisible.setValue(false);
        model.tearDown();
        report(view, "cast", "{\"available\":true,\"active\":true}");
        assertFalse(model.pauseButtonVisible.getValue());
    }

    @Test
    public void aTapTogglesTheLayerPausesOnceWhenArmedAndIsIgnoredWhenLockedOrBlocked() {
        report(view, "play", PLAY);
        // The layer is showing after the play report, so the first tap hides it.
        model.onPlayToggle();
        assertFalse(layer());
        // An ad that starts playing keeps the next request to show hidden, and only that one.
        report(view, "adPlay", "{\"oldstate\":\"buffering\"}");
        model.onPlayToggle();
        assertFalse(layer());
        model.onPlayToggle();
        assertTrue(layer());

        report(view, "adBreakStart", "{\"level\":2}");
        // An ad break arms the next tap to send one pause to the page, and the layer reads hidden
        // afterwards.
        model.onPlayToggle();
        assertEquals("playerInstance.pause();", page(view));
        assertFalse(layer());
        // The page pauses; disarmed, the next tap toggles the layer again.
        report(view, "pause", "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}");
        assertTrue(layer());
        model.onPlayToggle();
        assertFalse(layer());

        // While the controls state is locked, a tap leaves the hidden layer as it is.
        view.controlsState.locked = true;
        model.onPlayToggle();
        assertFalse(layer());
        view.controlsState.locked = false;
        // After a setup error, a tap leaves the layer shown and controlsReady false.
        report(view, "setupError", "{\"message\":\"no stream\",\"code\":102}");
        model.onPlayToggle();
        assertTrue(layer());
        assertFalse(model.controlsReady.getValue());
    }
}
