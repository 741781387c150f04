/*
 * Checks the fullscreen view model against page reports and the commands it sends, and its
 * thumbnail lookup from a WebVTT track that crops regions out of a sprite image written to a
 * temporary folder. The first test builds the sprite and track, reports fullscreen, playlist and
 * item, then seeks, loads thumbnails and toggles fullscreen; the second walks how
 * fullscreenEnabled combines UI-layer visibility with the request flag.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import ads.Segment;
import app.player.PlayerViewDriver;
import app.player.PlayerView;
import player.config.PlayerConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PlayerView view;

    private FullscreenViewModel start(PlayerConfig config) {
        // Each call builds a fresh view and sets the player up before the model is read.
        view = PlayerViewDriver.start();
        view.getPlayer().setup(config);
        return view.fullscreenViewModel;
    }

    @Test
    public void fullscreenPlaylistThumbnailsAndCommandsReachThePage() throws Exception {
        // A sprite with two thumbnails in it, by time.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("sprite.png"));
        File track = folder.newFile("thumbs.vtt");
        // The first cue uses minutes-only timing and the second uses full hours with a cue setting
        // after it; their xywh fragments pick 10x10 at the origin and 6x4 at x=10 in the 20x10
        // sprite.
        Files.writeString(track.toPath(), "WEBVTT\n\n00:00.000 --> 00:05.000\nsprite.png#xywh=0,0,10,10\n\n"
                + "00:00:05.000 --> 00:00:10.000 align:start\nsprite.png#xywh=10,0,6,4\n");
        PlayerConfig config = new PlayerConfig();
        // A file URI, so both the track and the sprite load from local disk.
        config.thumbnailTrack = track.toURI().toString();
        FullscreenViewModel model = start(config);

        report(view, "fullscreen", "{\"fullscreen\":true}");
        assertTrue(model.getFullscreenActive().getValue());
        report(view, "playlist", "{\"playlist\":[{\"file\":\"https://x/a.m3u8\"},{\"file\":\"https://x/b.m3u8\",\"starttime\":7}]}");
        report(view, "playlistItem", "{\"index\":0,\"item\":{\"file\":\"https://x/a.m3u8\",\"title\":\"News at six\"}}");
        assertEquals("News at six", model.getTitle().getValue());
        assertTrue(model.getVisible().getValue());
        List<Segment> items = model.getItems().getValue();
        // The second item's starttime of 7 is sent as a double, giving seek(7.0).
        model.seekTo(items.get(1));
        assertEquals("playerInstance.seek(7.0);", page(view));

        Bitmap thumbnail = null;
        // Polls up to 200 times at 20 ms, about four seconds, while the track and sprite load;
        // loadThumbnail returns null until they are ready. Time 7 falls in the 5–10 s cue, giving
        // the 6x4 crop.
        for (int i = 0; i < 200 && thumbnail == null; i++) {
            Thread.sleep(20);
            thumbnail = model.loadThumbnail(items.get(1));
        }
        assertEquals(6, thumbnail.getWidth());
        assertEquals(4, thumbnail.getHeight());
        assertEquals(10, model.loadThumbnail(items.get(0)).getWidth());
        items.get(1).time = 10;
        // A time of exactly 10, the last cue's end, matches no cue and yields null.
        assertNull(model.loadThumbnail(items.get(1)));

        // Showing fullscreen plays and shows the UI layer; hiding it pauses and hides the layer.
        model.showFullscreen();
        assertEquals("playerInstance.play();", page(view));
        assertTrue(model.getUiLayerVisibility().getValue());
        model.hideFullscreen();
        assertEquals("playerInstance.pause();", page(view));
        assertFalse(model.getUiLayerVisibility().getValue());
    }

    @Test
    public void enabledOnlyWhileShownAndNotRefused() {
        FullscreenViewModel model = start(new PlayerConfig());
        // An unset request counts as allowed.
        model.setUiLayerVisibility(true);
        assertTrue(model.fullscreenEnabled.getValue());
        model.setRequested(false);
        assertFalse(model.fullscreenEnabled.getValue());
        // Once refused, showing the layer again keeps it disabled until the request turns true.
        model.setUiLayerVisibility(true);
        assertFalse(model.fullscreenEnabled.getValue());
        model.setRequested(true);
        assertTrue(model.fullscreenEnabled.getValue());
        // A null layer value disables fullscreen, and it stays disabled when the request is also
        // cleared.
        model.setUiLayerVisibility(null);
        assertFalse(model.fullscreenEnabled.getValue());
        model.setRequested(null);
        assertFalse(model.fullscreenEnabled.getValue());
    }
}
