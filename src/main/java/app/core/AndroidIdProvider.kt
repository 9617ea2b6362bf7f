/*
 * Saves an identifier string in the default shared preferences under one key and reads it back.
 * fetch returns null until a value has been stored.
 */
package app.core

import android.content.Context
import android.preference.PreferenceManager

class AndroidIdProvider(private val context: Context) : UdidSource {
    override fun store(udid: String) {
        // The write runs on a new thread, so a fetch made right after store can still see the old
        // value.
        object : Thread() {
            override fun run() {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(KEY_UDID, udid).apply()
            }
        }.start()
    }

    override fun fetch(): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_UDID, null)

    companion object {
        private const val KEY_UDID = "udid"
    }
}
