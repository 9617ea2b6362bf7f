/*
 * Returns a device id. Once the flag in the default preferences is set, a new id is loaded through
 * ConfigLoader on every call. Before that, the UDIDUtil id is used, with ConfigLoader as the
 * fallback when that id is empty.
 */
package app.core

import android.content.Context
import android.text.TextUtils

class UdidProvider2 {

    private val keyIsNewVersion = "key_is_new_version"
    private val invalidUdid = "UDID_INVALID"

    private fun generateUdid(context: Context): String? {
        // The flag is set before loading, so every later call takes the ConfigLoader path even if
        // this load returns null.
        markNewVersion(context)
        return ConfigLoader().load(context)
    }

    fun getUdid(context: Context): String? {
        var udid: String?
        if (isNewVersion(context)) {
            udid = generateUdid(context)
        } else {
            udid = com.brarofen.udid.UDIDUtil.getUdid(context)
            if (TextUtils.isEmpty(udid)) {
                udid = generateUdid(context)
            }
        }
        // A null result becomes the constant invalidUdid, so this method never returns null.
        udid = udid ?: invalidUdid
        return udid
    }

    private fun isNewVersion(context: Context): Boolean {
        return PrefsHelper.getPreferences(context).getBoolean(keyIsNewVersion, false)
    }

    private fun markNewVersion(context: Context) {
        PrefsHelper.getPreferences(context).edit().putBoolean(keyIsNewVersion, true).apply()
    }

}
