/*
 * Drives a PlayerView through the test driver and checks its PlayerViewModel. Each test reports
 * web-player events as JSON with report, then reads the model's LiveData values, and uses page to
 * read the last JavaScript the view sent to the page. Setup starts a view, sets it up with a
 * default PlayerConfig and calls idle, so every test begins from a player that has finished setup.
 * The tests cover playlist, caption and cue state and the user's actions, live and DVR timing and
 * seekability, control visibility during ads, lock and setup errors, and how the settings menu
 * holds the controls back.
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
import player.core.UiGroup;
import player.uimodel.StreamType;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewModelTest {
    /**
     * Payloads shared by the play and pause reports. Each gives the state being left as oldstate,
     * and the pause also carries an interaction reason.
     */
    private static final String PLAY = "{\"oldstate\":\"buffering\"}";
    private static final String PAUSE = "{\"oldstate\":\"playing\",\"pauseReason\":\"interaction\"}";
    private PlayerView view;
    private PlayerViewModel model;

    @Before
    public void setUp() {
        view = start();
        model = view.playerViewModel;
        view.getPlayer().setup(new PlayerConfig());
        idle();
    }

    @Test
    public void followsPlaylistCaptionsAndCuesAndSendsTheUsersActionsToThePage() {
        // A two-item playlist makes segments available at once, while multiItemPlaylist is only
        // checked later, after the captions list has arrived.
        report(view, "playlist", "{\"playlist\":[{\"file\":\"a\"},{\"file\":\"b\"}]}");
        assertTrue(model.getSegmentsAvailable().getValue());
        report(view, "playbackRateChanged", "{\"playbackRate\":1.5}");
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"a\",\"tracks\":[{\"file\":\"en.vtt\",\"kind\":\"captions\"}]}}");
        // The captions index is expected to read 103 once the item with an English captions track
        // is reported. The buffer value equals the 1.5 playback rate reported just before.
        assertEquals(103, (int) model.getCaptionsIndex().getValue());
        assertEquals(1.5, model.getBuffer().getValue(), 0);
        report(view, "captionsList", "{\"tracks\":[{\"label\":\"Off\"},{\"label\":\"English\"}],\"track\":1}");
        assertTrue(model.getMultiItemPlaylist().getValue());
        assertTrue(model.getCaptionsAvailable().getValue());

        report(view, "firstFrame", "{\"loadTime\":80}");
        // The first frame makes the view ask the page for its cues. The answer comes back through
        // eventRelay.getCues, and after idle its text becomes the first playlist item's text.
        assertEquals("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", page(view));
        view.context.eventRelay.getCues("[{\"begin\":\"10\",\"text\":\"Intro\"}]");
        idle();
        assertEquals("Intro", model.getPlaylistItems().getValue().get(0).getText());

        // Captions on track 1 are switched off, and once off switched on again.
        model.toggleCaptions();
        assertEquals("playerInstance.setCurrentCaptions(0);", page(view));
        report(view, "captionsChanged", "{\"track\":0}");
        // With captions on track 0, captionsAvailable reads false. The next toggle therefore goes
        // back to track 1, the track that captionsList reported as current.
        assertFalse(model.getCaptionsAvailable().getValue());
        model.toggleCaptions();
        assertEquals("playerInstance.setCurrentCaptions(1);", page(view));

        model.setFullscreen(true);
        assertEquals("playerInstance.set('fullscreen', true);", page(view));
        // Fullscreen is sent to the page and is also kept in the state handler's config.
        assertTrue(view.stateHandler.config.isFullscreen());
        model.onNextClicked();
        assertEquals("playerInstance.next();", page(view));
        model.togglePlaylist();
        // Toggling the playlist makes the PLAYLIST UI group's layer visible and triggers feedOpen
        // on the page with an interaction reason and method.
        assertTrue(view.viewModels.viewModels.get(UiGroup.PLAYLIST).isUiLayerVisible().getValue());
        assertEquals("playerInstance.trigger('feedOpen', {\"reason\":\"interaction\",\"method\":\"interaction\"});", page(view));
    }

    @Test
    public void timeGivesLiveAndDvrStateAndSeekableFromTheWindowAndSeekRange() {
        // A play report with no time report before it leaves the model live, with stream type
        // LIVE, and seekable.
        report(view, "play", PLAY);
        assertTrue(model.getLiveStream().getValue());
        assertEquals(StreamType.LIVE, model.getStreamType().getValue());
        assertTrue(model.getSeekable().getValue());

        report(view, "pause", PAUSE);
        // The page's time report tells a DVR stream by its duration: a 120 s window.
        report(view, "time", "{\"position\":0,\"duration\":-120}");
        report(view, "play", PLAY);
        assertEquals(StreamType.DVR, model.getStreamType().getValue());
        assertTrue(model.getDvr().getValue());
        assertFalse(model.getLiveStream().getValue());
        // The duration keeps the negative value from the time report, rather than the window's
        // length.
        assertEquals(-120, model.getDuration().getValue(), 0);
        // At the window's start the position is 0, under the 30 s needed without a seek range.
        assertEquals(0, model.getPosition().getValue(), 0);
        assertFalse(model.getSeekable().getValue());
        // 45 s later the page reports -75 s in the 120 s window: position 45.
        idle(Duration.ofSeconds(45));
        assertEquals(45, model.getPosition().getValue(), 0.1);
        assertTrue(model.getSeekable().getValue());
        // Before a seek range there is no live point to jump to.
        model.seekToLive();
        assertFalse(page(view).startsWith("playerInstance.seek("));
        // A seek range replaces the 30 s with its offset.
        report(view, "seekRange", "{\"offset\":60}");
        // After the seek range, the position is about 45.05 s, which is under the 60 s offset, so
        // seekable reads false again. seekToLive then sends the offset, 60.0, as the seek target.
        idle(Duration.ofMillis(50));
        assertFalse(model.getSeekable().getValue());
        model.seekToLive();
        assertEquals("playerInstance.seek(60.0);", page(view));
        // A seek's target goes through the same arithmetic: -20 in the window is 100.
        report(view, "seek", "{\"position\":45,\"offset\":-20}");
        assertEquals(100, model.getPosition().getValue(), 0);
        assertTrue(model.getSeekable().getValue());
    }

    @Test
    public void controlsStayHiddenThroughAdsWhileLockedAndOnPauseAfterASetupError() {
        // A pause after play, with nothing else going on, shows the controls layer.
        report(view, "play", PLAY);
        report(view, "pause", PAUSE);
        assertTrue(model.getUiLayerVisibility().getValue());
        // During an ad break (level 2 here) the layer is hidden, and a pause does not bring it
        // back. Only after adBreakEnd does a pause show it again.
        report(view, "adBreakStart", "{\"level\":2}");
        assertFalse(model.getUiLayerVisibility().getValue());
        report(view, "pause", PAUSE);
        assertFalse(model.getUiLayerVisibility().getValue());
        report(view, "adBreakEnd", "{\"level\":2}");
        report(view, "pause", PAUSE);
        assertTrue(model.getUiLayerVisibility().getValue());

        // A locked controls state keeps the layer hidden on pause. The lock is cleared afterwards
        // so that it does not affect the steps that follow.
        view.controlsState.locked = true;
        report(view, "pause", PAUSE);
        assertFalse(model.getUiLayerVisibility().getValue());
        view.controlsState.locked = false;

        // A setup error shows the layer and marks the player stopped. From then on, neither a
        // pause nor showControls makes the layer visible.
        report(view, "setupError", "{\"message\":\"no stream\",\"code\":102}");
        assertTrue(model.getUiLayerVisibility().getValue());
        assertTrue(model.getStopped().getValue());
        report(view, "pause", PAUSE);
        assertFalse(model.getUiLayerVisibility().getValue());
        model.showControls();
        assertFalse(model.getUiLayerVisibility().getValue());
        // The next item clears the setup error.
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"a\"}}");
        report(view, "pause", PAUSE);
        assertTrue(model.getUiLayerVisibility().getValue());
    }

    @Test
    public void showControlsLeavesTheControlsWhileTheSettingsMenuIsOpen() {
        // While the settings menu is open, showControls leaves the layer hidden. After
        // toggleCaptionsMenu, the same call does show it.
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"a\"}}");
        model.showSettings();
        model.showControls();
        assertFalse(model.getUiLayerVisibility().getValue());
        model.toggleCaptionsMenu();
        model.showControls();
        assertTrue(model.getUiLayerVisibility().getValue());
    }
}
