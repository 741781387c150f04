package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import c4.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickViewModelTest {
    private b_2 view;

    private void report(String name, String json) {
        view.entry.onEvent(name, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adBreaksSwapVisibilityAndClicksUntilReleased() {
        view = new b_2(Robolectric.buildActivity(Activity.class).setup().get());
        ClickViewModel model = view.clickViewModel;
        assertTrue(model.getVisibleLive().getValue());
        assertFalse(model.getClickEnabledLive().getValue());

        report("adBreakStart", "{\"level\":3}");
        assertFalse(model.getVisibleLive().getValue());
        assertTrue(model.getClickEnabledLive().getValue());
        // A new item disables clicks even inside the break.
        report("playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        assertFalse(model.getClickEnabledLive().getValue());
        report("adBreakEnd", "{\"level\":3}");
        assertTrue(model.getVisibleLive().getValue());

        model.triggerDisplayClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playerInstance.trigger('displayClick', {});", shadowOf(view.webView).getLastEvaluatedJavascript());

        view.b().release();
        report("adBreakStart", "{\"level\":3}");
        assertTrue(model.getVisibleLive().getValue());
    }
}
