/*
 * A startup task that warms the ad config manager by reading the global config and two ad-position
 * configs, running off the main thread without blocking it.
 */
package com.music.player.app.initializer

import android.content.Context
import com.music.player.ads.config.AdConfigManager
import app.core.ProcessHelper
import com.rousetime.android_startup.AndroidStartup

class ClutterStartup : AndroidStartup<Boolean>() {

    override fun create(context: Context): Boolean {
        // A process whose name contains a colon skips the reads and returns false.
        if (ProcessHelper.getProcessName(context).contains(":")) {
            return false
        }

        AdConfigManager.getInstance().getGlobalConfig()
        AdConfigManager.getInstance().getAdConfigByAdPos("new_splash")
        AdConfigManager.getInstance().getAdConfigByAdPos("song_list")

        return true
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun callCreateOnMainThread(): Boolean {
        return false
    }
}
