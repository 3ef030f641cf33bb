/*
 * Wraps the private "vpn_preferences" file so callers can store and read strings by key without
 * handling editors.
 */
package common.vpn.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values in the app's shared preferences.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("vpn_preferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString that follows already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
