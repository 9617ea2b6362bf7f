package app.core;

import android.content.SharedPreferences;

/**
 * Returns SharedPreferences for a file name and a Context mode.
 */
public interface SharedPreferencesProvider {
    SharedPreferences get(String name, int mode);
}
