package app.core

import android.content.SharedPreferences

/**
 * The app's store shared by its processes (the hidden folders, the update check...), kept in MMKV
 * so the playback process reads what the main process wrote.
 */
object PrefsStore {
    @get:JvmName("prefs")
    val prefs: SharedPreferences by lazy { MmkvPreferences(AppContext.get(), "prefs_store", true) }

    @JvmStatic
    fun get(): SharedPreferences = prefs
}
