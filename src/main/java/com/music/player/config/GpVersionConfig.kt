/*
 * Describes the update check against a remote version code, read from ConfigStore key
 * "gp_version_config". When the store returns null, it falls back to an enabled config that uses
 * the installed app's own version code. getConfig reads the store on every call.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.AppPrefs
import app.core.ConfigStore
import app.core.DeviceInfo2
import com.google.gson.annotations.SerializedName
import com.music.player.app.MusicPlayerApplication

@Keep
data class GpVersionConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("version_code")
    val versionCode: Int,
    @SerializedName("check_update_interval_day")
    private val checkUpdateIntervalDay: Int?){

    //版本差距5分钟,只有debug模式才能生效
    fun getCheckUpdateVersionLimit() : Long{
        // In debug test mode the interval is fixed at 5 minutes (300,000 ms), and the configured
        // days are ignored.
        if (AppPrefs.isDebugTestMode()) {
            return 1000L * 60 * 5
        }
        // A missing interval means 7 days: 7*24*3600*1000 = 604,800,000 ms.
        return (checkUpdateIntervalDay ?: DEFAULT_CHECK_UPDATE_INTERVAL_DAY) * 24 * 3600 * 1000L
    }

    companion object{
        /**
         * Read once when the companion initializes, so the application instance must exist by
         * then.
         */
        private val VERSION_CODE_DEFAULT_VALUE : Int = DeviceInfo2.getVersionCode(MusicPlayerApplication.getInstance())
        private const val DEFAULT_CHECK_UPDATE_INTERVAL_DAY = 7
       fun getConfig() : GpVersionConfig{
            return ConfigStore.getConfig("gp_version_config", GpVersionConfig::class.java)
                ?: GpVersionConfig(true, getDefaultVersionCode(), DEFAULT_CHECK_UPDATE_INTERVAL_DAY)
        }

        fun getDefaultVersionCode(): Int {
            return VERSION_CODE_DEFAULT_VALUE
        }
    }
}
