package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences ("<package>_preferences", where the scan filters and other
 * settings live) and named preference files, looked up with the application context.
 */
object PreferencesProvider {
    @JvmStatic
    fun getPrefs(): SharedPreferences = PrefsHelper.getPreferences(AppContext.getAppContext())

    @JvmStatic
    fun getPreferences(): SharedPreferences = getPrefs()

    @JvmStatic
    fun getDefaultPreferences(): SharedPreferences = getPrefs()

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences = PrefsHelper.getPreferences(context, name)

    val sharedPreferences: SharedPreferences
        get() = getPrefs()

    val preferences: SharedPreferences
        @JvmName("preferences") get() = getPrefs()
}
