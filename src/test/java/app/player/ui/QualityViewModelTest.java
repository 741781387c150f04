package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import c4.b_2;
import player.config.PlayerConfig;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualityViewModelTest {
    private b_2 view;
    private QualityViewModel model;

    @Before
    public void setUp() {
        view = new b_2(Robolectric.buildActivity(Activity.class).setup().get());
        view.b().setup(new PlayerConfig());
        model = view.qualityViewModel;
    }

    private void report(String name, String json) {
        view.entry.onEvent(name, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports LEVELS: the current level's index, then label and bitrate of each level. */
    private void levels(int current, Object... levels) {
        StringBuilder json = new StringBuilder("{\"currentQuality\":" + current + ",\"levels\":[");
        for (int i = 0; i < levels.length; i += 2) {
            json.append(i == 0 ? "{" : ",{").append("\"index\":").append(i / 2).append(",\"label\":\"").append(levels[i])
                    .append("\",\"bitrate\":").append(levels[i + 1]).append('}');
        }
        report("levels", json + "]}");
    }

    private String selected() {
        return model.selected.getValue().getLabel();
    }

    private String page() {
        return shadowOf(view.webView).getLastEvaluatedJavascript();
    }

    @SuppressWarnings("unchecked")
    private String qualityLabel(String visualQuality) throws Exception {
        report("visualQuality", visualQuality);
        Field field = QualityViewModel.class.getDeclaredField("qualityLabel");
        field.setAccessible(true);
        return ((LiveData<String>) field.get(model)).getValue();
    }

    @Test
    public void levelsSelectionAndAutoLabelFollowTheWebPlayer() throws Exception {
        levels(1, "Auto", 0, "720p", 2000, "360p", 800);
        assertEquals("720p", selected());
        assertTrue(model.isVisible().getValue());
        report("levelsChanged", "{\"currentQuality\":2}");
        assertEquals("360p", selected());
        model.selectQuality(model.items.getValue().get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playerInstance.setCurrentQuality(1);", page());

        // Only an automatic choice (initial or adaptive) names the level after the auto label.
        String level = ",\"level\":{\"index\":1,\"label\":\"720p\"}}";
        assertEquals("Auto - 720p", qualityLabel("{\"mode\":\"auto\",\"reason\":\"initial choice\"" + level));
        assertEquals("Auto", qualityLabel("{\"mode\":\"auto\",\"reason\":\"api\"" + level));
        assertEquals("Auto", qualityLabel("{\"mode\":\"manual\",\"reason\":\"auto\"" + level));

        report("playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        assertNull(model.items.getValue());
        assertFalse(model.isVisible().getValue());
    }

    @Test
    public void newLevelsKeepTheSelectionByLabelTextThenBitrate() {
        levels(1, "Auto", 0, "1200 kbps", 1200, "400 kbps", 400);
        // Bitrate text, case aside.
        levels(0, "Auto", 0, "400 KBPS", 400, "1200 KBPS", 1300);
        assertEquals("1200 KBPS", selected());
        assertEquals("playerInstance.setCurrentQuality(2);", page());
        // The bitrate itself.
        levels(0, "Auto", 0, "720p", 1300);
        assertEquals("720p", selected());
        assertEquals("playerInstance.setCurrentQuality(1);", page());
        // The resolution in the label.
        levels(0, "Auto", 0, "360p", 800, "720P HD", 5000);
        assertEquals("720P HD", selected());
        assertEquals("playerInstance.setCurrentQuality(2);", page());
        // No match: the web player's current level.
        levels(1, "Auto", 0, "480p", 900);
        assertEquals("480p", selected());
    }
}
