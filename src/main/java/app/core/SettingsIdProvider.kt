package app.core

import android.content.Context
import android.provider.Settings

/**
 * Keeps the id in the system settings, where it outlives a reinstall. Writing needs the
 * WRITE_SETTINGS grant; without it store throws SecurityException, which UdidProvider reports.
 */
class SettingsIdProvider(private val context: Context) : UdidSource {
    override fun fetch(): String? = Settings.System.getString(context.contentResolver, KEY_UDID)

    override fun store(udid: String) {
        Settings.System.putString(context.contentResolver, KEY_UDID, udid)
    }

    companion object {
        private const val KEY_UDID = "lp_udid"
    }
}
