// Stands in for the preference helper O.a_2: the app's default SharedPreferences, handed on to
// android.preference.PreferenceManager.
package O;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
