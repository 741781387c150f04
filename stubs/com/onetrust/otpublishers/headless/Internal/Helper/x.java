// Stands in for the OneTrust SDK's internal helper x: v reads a boolean text, falling back to a default.
package com.onetrust.otpublishers.headless.Internal.Helper;

public final class x {
    public static boolean v(String text, boolean fallback) {
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return fallback;
    }
}
