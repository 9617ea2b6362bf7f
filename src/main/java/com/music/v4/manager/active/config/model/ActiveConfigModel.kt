/*
 * Stores active-config state in the "active_config" SharedPreferences: a cached config string, the
 * dialog activity id and its last display time. Each value has its own key from the companion
 * object and is written with apply().
 */
package com.music.v4.manager.active.config.model

import android.content.SharedPreferences
import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication

class ActiveConfigModel {

    /**
     * Lazy, so the preferences are opened only when a property or save method is first used.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        PrefsHelper.getPrefs(
            MusicPlayerApplication.getAppContext(),
            "active_config"
        )
    }

    /**
     * 配置缓存
     */
    var activeConfigCache: String?
        set(value) {
            // Assigning null removes the key instead of storing null, and the getter then falls
            // back to its default.
            sharedPrefs.edit().apply {
                value?.let {
                    putString(KEY_ACTIVE_CONFIG_CACHE, it)
                } ?: let {
                    remove(KEY_ACTIVE_CONFIG_CACHE)
                }
            }.apply()
        }
        get() = sharedPrefs.getString(KEY_ACTIVE_CONFIG_CACHE, "")

    /**
     * 弹框活动配置id
     */
    val dialogActiveId: String?
        get() = sharedPrefs.getString(KEY_DIALOG_ACTIVE_ID, null)

    fun saveDialogActiveId(configId: String) {
        // apply() commits in the background, so a read right after still sees the new value in
        // memory.
        sharedPrefs.edit().putString(KEY_DIALOG_ACTIVE_ID, configId).apply()
    }

    /**
     * 弹框活动上一次显示时间
     */
    val lastDisplayTime: String?
        get() = sharedPrefs.getString(KEY_LAST_DISPLAY_TIME, null)

    fun saveLastDisplayTime(displayTime: String) {
        sharedPrefs.edit().putString(KEY_LAST_DISPLAY_TIME, displayTime).apply()
    }

    companion object {
        private const val KEY_ACTIVE_CONFIG_CACHE = "active_config_cache"
        private const val KEY_DIALOG_ACTIVE_ID = "dialog_active_id"
        private const val KEY_LAST_DISPLAY_TIME = "last_display_time"
    }

}
