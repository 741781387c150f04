/*
 * Checks ThemeOverlay.createThemedContext against attribute sets built with Robolectric, reading
 * colorAccent from the resulting theme to tell which style was applied. The themeOverlay attribute
 * wraps the context in that style. An already themed context, or an attribute set with no overlay,
 * comes back as the same object. A theme attribute takes priority over the overlay.
 */
package ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.graytv.source.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayTest {

    private static int accent(Context context) {
        // Reads colorAccent from the context's theme, with 0 when it is unset, so the tests can
        // tell the two styles apart by their accent.
        return context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent}).getColor(0, 0);
    }

    @Test
    public void overlayIsAppliedOnceAndNotStacked() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/PlayerOverlay").build();
        Context themed = ThemeOverlay.createThemedContext(app, attrs, 0, 0);
        // The returned context is a ContextThemeWrapper holding the PlayerOverlay style.
        assertEquals(R.style.PlayerOverlay, ((ContextThemeWrapper) themed).getThemeResId());
        assertEquals(0xffff0000, accent(themed));
        // Passing the themed context in again returns that same object, so the overlay is never
        // wrapped twice. With no overlay attribute, the input context is returned as it is.
        assertSame(themed, ThemeOverlay.createThemedContext(themed, attrs, 0, 0));
        assertSame(app, ThemeOverlay.createThemedContext(app, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void explicitThemeAttributeWins() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet appTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/PlayerOverlay")
                .addAttribute(R.attr.theme, "@style/PlayerTheme").build();
        // With the app's theme attribute also set, the PlayerTheme accent is used instead of the
        // overlay's.
        assertEquals(0xff00ff00, accent(ThemeOverlay.createThemedContext(app, appTheme, 0, 0)));
        // android:theme comes before the app's theme attribute
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/PlayerOverlay")
                .addAttribute(android.R.attr.theme, "@style/PlayerTheme")
                .addAttribute(R.attr.theme, "@style/PlayerOverlay").build();
        // android:theme names PlayerTheme, and its accent is used although the app's attribute
        // names PlayerOverlay.
        assertEquals(0xff00ff00, accent(ThemeOverlay.createThemedContext(app, both, 0, 0)));
    }
}
