package app.core

import android.content.Context

/** Keeps the place the last play was started from (e.g. "web_search") in the app's preferences. */
object PlaySourceRecorder {
    @JvmStatic
    fun record(context: Context?, source: String) {
        context ?: return
        PrefsHelper.getPreferences(context).edit().putString("last_play_source", source).apply()
    }
}
