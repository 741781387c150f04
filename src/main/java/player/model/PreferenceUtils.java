/*
 * Static helpers for reading a preference stored as text, appending strings to builders and
 * parsing fixed pause-reason names to ints.
 */
package player.model;

import android.content.SharedPreferences;

import com.onetrust.otpublishers.headless.Internal.Helper.x;

import java.util.Objects;

public final class PreferenceUtils {

    /**
     * The pref is read as a String with bool's text as default, then handed with z to x.v; a null
     * bool throws NullPointerException.
     */
    public static boolean readBooleanPref(Boolean bool, SharedPreferences sharedPreferences, String str, boolean z) {
        return x.v(sharedPreferences.getString(str, bool.toString()), z);
    }

    public static String appendThree(StringBuilder stringBuilder, String str, String str2, String str3) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        return stringBuilder.toString();
    }

    /**
     * Exact, case-sensitive matching: EXTERNAL gives 2, anything unlisted throws
     * IllegalArgumentException, null throws NullPointerException.
     */
    public static int parseAdPauseReason(String str) {
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("INTERACTION")) {
            return 1;
        }
        if (str.equals("EXTERNAL")) {
            return 2;
        }
        if (str.equals("UNKNOWN")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.events.AdPauseReason.".concat(str));
    }

    public static StringBuilder concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }
}
