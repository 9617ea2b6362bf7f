package app.core

import android.content.SharedPreferences

/**
 * Returns SharedPreferences by file name, so callers need no Context of their own.
 */
interface PreferenceProvider {

    /**
     * Access .xml file
     * @param name preference file name
     */
    fun getSharedPreferences(name: String): SharedPreferences

}
