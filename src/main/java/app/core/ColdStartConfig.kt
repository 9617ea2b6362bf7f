package app.core

import com.google.gson.annotations.SerializedName

/**
 * The cold-start part of the launch splash config ("cold_start" in ads_launch_splash_config):
 * whether the cold-start app-open ad runs, the ad sources of its waterfall and the device and
 * launch-time limits under which it is skipped. Keys missing from the JSON keep these defaults.
 */
class ColdStartConfig {
    @SerializedName("enabled")
    val isEnabled: Boolean = true

    @SerializedName("enable_preload")
    val isPreloadEnabled: Boolean = true

    @SerializedName("enable_background_precheck")
    val isBackgroundPrecheckEnabled: Boolean = true

    @SerializedName("enable_start_from_st")
    val isStartSourceAllowed: Boolean = true

    @SerializedName("load_timeout")
    val loadTimeout: Long = 3000L

    @SerializedName("max_launch_no_ad_times")
    val maxLaunchNoAdTimes: Int = 3

    @SerializedName("max_show_count_per_day")
    val maxShowCountPerDay: Int = 999

    @SerializedName("source_configs")
    private val sources: List<AdSourceConfig>? = null

    @SerializedName("launch_limit")
    val limit: LaunchLimit? = null

    @SerializedName("launch_duration_config")
    val launchDurationConfig: LaunchDurationConfig? = null

    @SerializedName("memory_config")
    val memoryConfig: MemoryConfig? = null

    @SerializedName("system_version")
    val systemVersion: SystemVersion? = null

    fun getSourceConfigs(): List<AdSourceConfig>? = sources

    /** Average launch times (ms) above which no ad, or no AdMob ad, is loaded at cold start. */
    class LaunchLimit {
        @SerializedName("enabled")
        val isEnabled: Boolean = true

        @SerializedName("launch_limit")
        val launchLimit: Int = Int.MAX_VALUE

        @SerializedName("admob_launch_limit")
        val admobLaunchLimit: Int = Int.MAX_VALUE
    }

    /** The average launch time (ms) above which the cold-start ad is not shown. */
    class LaunchDurationConfig {
        @SerializedName("check_enabled")
        val isCheckEnabled: Boolean = true

        @SerializedName("max_launch_duration")
        val maxLaunchDuration: Long = Long.MAX_VALUE
    }

    /** The least total memory (bytes) a device needs for the cold-start ad. */
    class MemoryConfig {
        @SerializedName("min_memory_size")
        val minMemorySize: Long? = null
    }

    /** The SDK level a device must be above for the cold-start ad. */
    class SystemVersion {
        @SerializedName("min_version")
        val minVersion: Int? = null
    }
}
