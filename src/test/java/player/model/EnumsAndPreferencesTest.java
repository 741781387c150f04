/*
 * Fixes the results of PlayerEnums' lookups from codes to names, its code conversions and its
 * provider loading, and of PreferenceUtils.readBooleanPref. Each check includes the fallback value
 * or exception given for input that is out of range, wrongly cased, null or of the wrong type.
 */
package player.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import providers.DefaultProvider;

@RunWith(RobolectricTestRunner.class)
public class EnumsAndPreferencesTest {

    @Test
    public void namesOfCodesWithTheirFallbacks() {
        // Code 1 gives a fallback name and 5 gives a real name, but 6 throws NullPointerException
        // instead of falling back.
        assertEquals("UNKNOWN_COMPARISON_TYPE", PlayerEnums.comparisonTypeName(1));
        assertEquals("BETWEEN", PlayerEnums.comparisonTypeName(5));
        assertThrows(NullPointerException.class, () -> PlayerEnums.comparisonTypeName(6));
        assertEquals("RUNNING", PlayerEnums.workStateName(4));
        // For these lookups, codes outside the table give the text "null" rather than throwing.
        assertEquals("null", PlayerEnums.workStateName(0));
        assertEquals("TEMPORARILY_UNMETERED", PlayerEnums.networkTypeName(6));
        assertEquals("null", PlayerEnums.networkTypeName(7));
    }

    @Test
    public void codesOfOrdinalsAndNames() {
        // An ordinal from 0 to 4 maps to the ordinal plus 1; 5 and -1 both give 0.
        assertEquals(1, PlayerEnums.toCodeOrdinal(0));
        assertEquals(5, PlayerEnums.toCodeOrdinal(4));
        assertEquals(0, PlayerEnums.toCodeOrdinal(5));
        assertEquals(0, PlayerEnums.toCodeOrdinal(-1));
        // Names are parsed exactly, with case counted, so "error" throws IllegalArgumentException
        // and null throws NullPointerException.
        assertEquals(4, PlayerEnums.parseBufferReason("ERROR"));
        assertThrows(IllegalArgumentException.class, () -> PlayerEnums.parseBufferReason("error"));
        assertThrows(NullPointerException.class, () -> PlayerEnums.parseBufferReason(null));
    }

    @Test
    public void loadProvidersYieldsTheOneProvider() {
        // The iterator yields exactly one DefaultProvider and does not support remove.
        Iterator providers = PlayerEnums.loadProviders();
        assertTrue(providers.next() instanceof DefaultProvider);
        assertFalse(providers.hasNext());
        assertThrows(UnsupportedOperationException.class, providers::remove);
    }

    @Test
    public void readBooleanPrefFromStoredOrDefaultText() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        // With nothing stored, this call reads true. Stored text "false" reads false, and stored
        // "maybe" reads true with the arguments given here.
        assertTrue(PreferenceUtils.readBooleanPref(true, prefs, "k", false));
        prefs.edit().putString("k", "false").commit();
        assertFalse(PreferenceUtils.readBooleanPref(true, prefs, "k", true));
        prefs.edit().putString("k", "maybe").commit();
        assertTrue(PreferenceUtils.readBooleanPref(false, prefs, "k", true));
        prefs.edit().putInt("k", 1).commit();
        // An int stored under the key throws ClassCastException instead of giving a default.
        assertThrows(ClassCastException.class, () -> PreferenceUtils.readBooleanPref(true, prefs, "k", true));
    }
}
