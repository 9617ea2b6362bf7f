/*
 * Stores a purchase-check counter, a playlist check time, a message count, the last seen version
 * name and a comma-separated feature list in one private SharedPreferences file, which is opened
 * lazily on first use. Both version helpers compare the stored name with the running app's version
 * name after applying removeExtension to each. checkAndUpdateVersion writes the current name when
 * they differ, so a later hasVersionChanged returns false until the app version moves again.
 */
package com.music.player.module.base.util

import android.content.SharedPreferences
import androidx.core.content.edit
import com.music.player.app.MusicPlayerApplication
import app.core.PreferenceProvider
import app.core.DeviceInfo2
import app.core.removeExtension

object LPMessageSPUtil {

    /**
     * Lazy, so the application context is only read the first time any member touches preferences.
     */
    private val preferences: SharedPreferences by lazy {
        PreferenceProvider.getPreferences(
            MusicPlayerApplication.getAppContext(),
            "lp_message_preference"
        )
    }

    fun hasCheckedPurchase(): Boolean {
        return preferences.getInt("check_purchased_count", 0) > 0
    }

    fun incrementPurchaseCheckCount() {
        preferences.edit {
            // The read inside the edit block sees the committed value, so the first call turns 0
            // into 1, which is exactly what hasCheckedPurchase tests for.
            val count = preferences.getInt("check_purchased_count", 0)
            putInt("check_purchased_count", count + 1)
        }
    }

    fun isPlaylistCheckDue(): Boolean {
        val lastCheckTime = preferences.getLong("playlist_check_time", 0L)
        // The stored time acts as a deadline: with nothing saved the default 0 makes the check
        // due, and a saved future time keeps it not due until the clock passes it.
        return System.currentTimeMillis() > lastCheckTime
    }

    fun setPlaylistCheckTime(time: Long) {
        preferences.edit {
            putLong("playlist_check_time", time)
        }
    }

    fun getMessageCount(): Int {
        return preferences.getInt("message_count", 0)
    }

    fun setMessageCount(count: Int) {
        preferences.edit {
            putInt("message_count", count)
        }
    }

    fun getLastVersionCode(): String? {
        return preferences.getString("last_version_code", "")
    }

    fun setLastVersionCode(versionCode: String) {
        preferences.edit {
            putString("last_version_code", versionCode)
        }
    }

    /**
     * 获取并检查版本号是否有变化
     */
    fun checkAndUpdateVersion(): Boolean {
        val preferenceVersionCode = getLastVersionCode()
        val currentVersionCode = DeviceInfo2.getVersionName(MusicPlayerApplication.getAppContext())

        // 检查版本号是否有变化
        if (preferenceVersionCode?.removeExtension() == currentVersionCode.removeExtension()) {
            // Names equal after removeExtension count as no change, and nothing is written.
            return false
        }

        // Only a move away from a previously saved version sets the UserSPUtil flag; a run with
        // nothing saved just records the current name.
        if (!preferenceVersionCode.isNullOrEmpty()) {
            UserSPUtil.setDauUpdate(true)
        }

        // 存储当前版本号到 Preference
        setLastVersionCode(currentVersionCode)
        return true
    }

    fun getNewFeatures(): List<String>? {
        val newFeatures = preferences.getString("new_features", "")
        if (newFeatures.isNullOrEmpty()) {
            return null
        }
        // Splits with no trimming, so "a,b" gives ["a", "b"].
        return newFeatures.split(",") // 按逗号分割字符串
    }

    fun setNewFeatures(features: String) {
        preferences.edit {
            putString("new_features", features)
        }
    }

    fun hasVersionChanged(): Boolean {
        // 获取保存的版本号
        val preferenceVersionCode = getLastVersionCode()
        val currentVersionCode = DeviceInfo2.getVersionName(MusicPlayerApplication.getAppContext())

        // 检查版本号是否有变化
        return !preferenceVersionCode.isNullOrEmpty() &&
                preferenceVersionCode.removeExtension() != currentVersionCode.removeExtension()
    }
}
