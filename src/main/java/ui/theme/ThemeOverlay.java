/*
 * Wraps a context in a theme overlay resolved from styled attributes, then optionally applies one
 * extra style on top. The input context comes back unchanged when no overlay is set or it already
 * wraps the same overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlay
{
    private static final int[] styleAttrs = {2130969309};
    private static final int[] themeAttrs = {16842752, 2130969695};

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int overlayId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // Skips rewrapping when the context already carries this overlay, so repeated calls do not
        // stack wrappers.
        int alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId ? 1 : 0;
        if (overlayId == 0 || alreadyApplied != 0) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayId);
        TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int themeId = themeArray.getResourceId(0, 0);
        int styleId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // the first attribute takes precedence over the second one
        if (themeId != 0) {
            styleId = themeId;
        }
        if (styleId != 0) {
            // Force is true, so the style's values override those already in the overlay theme.
            themedContext.getTheme().applyStyle(styleId, true);
        }
        return themedContext;
    }
}
