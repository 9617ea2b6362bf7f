package app.core

import android.content.Context
import android.content.SharedPreferences

/** Named preference files of the app (see PrefsHelper). */
object SharedPrefs {
    @JvmStatic
    fun getPrefs(context: Context, name: String): SharedPreferences = PrefsHelper.getPreferences(context, name)
}
