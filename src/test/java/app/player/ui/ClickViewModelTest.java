/*
 * Follows a PlayerView's click view model through an ad break: the break hides the view and
 * enables clicks, a new item disables clicks, and the break's end shows the view again. A display
 * click reaches the page as a trigger call, and after release further ad-break reports leave
 * visibility unchanged.
 */
package app.player.ui;

import static app.player.PlayerViewDriver.page;
import static app.player.PlayerViewDriver.report;
import static app.player.PlayerViewDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickViewModelTest {
    @Test
    public void adBreaksSwapVisibilityAndClicksUntilReleased() {
        PlayerView view = start();
        ClickViewModel model = view.clickViewModel;
        assertTrue(model.getVisibleLive().getValue());
        assertFalse(model.getClickEnabledLive().getValue());

        report(view, "adBreakStart", "{\"level\":3}");
        assertFalse(model.getVisibleLive().getValue());
        assertTrue(model.getClickEnabledLive().getValue());
        // A new item disables clicks even inside the break.
        report(view, "playlistItem", "{\"index\":1,\"item\":{\"file\":\"https://x/w.m3u8\"}}");
        assertFalse(model.getClickEnabledLive().getValue());
        report(view, "adBreakEnd", "{\"level\":3}");
        assertTrue(model.getVisibleLive().getValue());

        model.triggerDisplayClick();
        assertEquals("playerInstance.trigger('displayClick', {});", page(view));

        // Once released, the model no longer hears reports, so the next break start leaves it
        // visible.
        view.getPlayer().release();
        report(view, "adBreakStart", "{\"level\":3}");
        assertTrue(model.getVisibleLive().getValue());
    }
}
