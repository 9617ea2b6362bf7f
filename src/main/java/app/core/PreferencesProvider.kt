package app.core

import android.content.Context
import android.content.SharedPreferences
import com.music.player.app.MusicPlayerApplication

/**
 * The app's default preferences ("<package>_preferences", where the scan filters and other
 * settings live) and named preference files, looked up with the application context.
 */
object PreferencesProvider {
    @JvmStatic
    fun getPrefs(): SharedPreferences = PrefsHelper.getPreferences(MusicPlayerApplication.getContext())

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
