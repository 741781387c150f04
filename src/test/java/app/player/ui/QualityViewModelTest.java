/*
 * Tests QualityViewModel on a PlayerView that has been set up, by reporting levels, levelsChanged,
 * visualQuality and playlistItem events. It then reads the model's items, its selected level and
 * its visibility. Helpers build the levels JSON from label and bitrate pairs and read the private
 * qualityLabel LiveData by reflection. One test follows the web player's current quality and the
 * auto label; the other checks how a new list of levels keeps the previous selection.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import app.player.PlayerView;
import player.config.PlayerConfig;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualityViewModelTest {
    private PlayerView view;
    private QualityViewModel model;

    @Before
    public void setUp() {
        view = start();
        view.getPlayer().setup(new PlayerConfig());
        model = view.qualityViewModel;
    }

    /** Reports LEVELS: the current level's index, then label and bitrate of each level. */
    private void levels(int current, Object... levels) {
        StringBuilder json = new StringBuilder("{\"currentQuality\":" + current + ",\"levels\":[");
        // Arguments come in label and bitrate pairs, so i steps by 2 and each level's index is i /
        // 2. For example, "Auto", 0, "720p", 2000 gives index 0 and index 1. The helper needs an
        // even number of arguments.
        for (int i = 0; i < levels.length; i += 2) {
            json.append(i == 0 ? "{" : ",{").append("\"index\":").append(i / 2).append(",\"label\":\"").append(levels[i])
                    .append("\",\"bitrate\":").append(levels[i + 1]).append('}');
        }
        report(view, "levels", json + "]}");
    }

    private String selected() {
        return model.selected.getValue().getLabel();
    }

    @SuppressWarnings("unchecked")
    private String qualityLabel(String visualQuality) throws Exception {
        report(view, "visualQuality", visualQuality);
        // qualityLabel is private, so it is read through reflection, and the string must match the
        // field's name exactly.
        Field field = QualityViewModel.class.getDeclaredField("qualityLabel");
        field.setAccessible(true);
        return ((LiveData<String>) field.get(model)).getValue();
    }

    @Test
    public void levelsSelectionAndAutoLabelFollowTheWebPlayer() throws Exception {
        // currentQuality 1 selects the second level, 720p, and having levels makes the model
        // visible.
        levels(1, "Auto", 0, "720p", 2000, "360p", 800);
        assertEquals("720p", selected());
        assertTrue(model.isVisible().getValue());
        report(view, "levelsChanged", "{\"currentQuality\":2}");
        assertEquals("360p", selected());
        // Selecting the list's item 1 tells the page to use that level's index.
        model.selectQuality(model.items.getValue().get(1));
        assertEquals("playerInstance.setCurrentQuality(1);", page(view));

        // Only an automatic choice (initial or adaptive) names the level after the auto label.
        String level = ",\"level\":{\"index\":1,\"label\":\"720p\"}}";
        assertEquals("Auto - 720p", qualityLabel("{\"mode\":\"auto\",\"reason\":\"initial choice\"" + level));
        assertEquals("Auto", qualityLabel("{\"mode\":\"auto\",\"reason\":\"api\"" + level));
        assertEquals("Auto", qualityLabel("{\"mode\":\"manual\",\"reason\":\"auto\"" + level));

        report(view, "playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        // A change before the new item's levels has no list to select from.
        report(view, "levelsChanged", "{\"currentQuality\":1}");
        // After the new item, the items list reads null and the model reports itself as not
        // visible.
        assertNull(model.items.getValue());
        assertFalse(model.isVisible().getValue());
    }

    @Test
    public void newLevelsKeepTheSelectionByLabelTextThenBitrate() {
        // The first list selects "1200 kbps" at index 1. Each list after it is matched against the
        // label that was selected before it.
        levels(1, "Auto", 0, "1200 kbps", 1200, "400 kbps", 400);
        // Bitrate text, case aside.
        levels(0, "Auto", 0, "400 KBPS", 400, "1200 KBPS", 1300);
        assertEquals("1200 KBPS", selected());
        assertEquals("playerInstance.setCurrentQuality(2);", page(view));
        // The bitrate itself.
        levels(0, "Auto", 0, "720p", 1300);
        assertEquals("720p", selected());
        assertEquals("playerInstance.setCurrentQuality(1);", page(view));
        // The resolution in the label.
        levels(0, "Auto", 0, "360p", 800, "720P HD", 5000);
        assertEquals("720P HD", selected());
        assertEquals("playerInstance.setCurrentQuality(2);", page(view));
        // No match: the web player's current level.
        levels(1, "Auto", 0, "480p", 900);
        assertEquals("480p", selected());
    }
}
