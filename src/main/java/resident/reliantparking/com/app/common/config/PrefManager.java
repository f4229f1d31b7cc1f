package resident.reliantparking.com.app.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file; values are strings (JSON of the stored models).
 */
public class PrefManager {
    private static final String PREF_NAME = "resident_parking";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // apply() writes in the background and returns at once; a read right after already sees
        // the new value.
        pref.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return pref.getString(key, null);
    }

    public void clear() {
        // Removes every key in this file, not only one value.
        pref.edit().clear().apply();
    }
}
