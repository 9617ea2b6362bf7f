/*
 * Abstraction that returns SharedPreferences for a given file name and mode.
 */
package app.core;

import android.content.SharedPreferences;

public interface SharedPreferencesProvider {
    SharedPreferences getSystemSharedPreferences(String name, int mode);
}
