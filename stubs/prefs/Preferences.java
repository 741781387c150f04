// Stands in for the preference helper prefs.Preferences: the app's default SharedPreferences,
// handed on to android.preference.PreferenceManager.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    public static SharedPreferences getDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
