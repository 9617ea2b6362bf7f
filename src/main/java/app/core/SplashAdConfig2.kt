/*
 * Splash ad settings whose fields map to JSON keys through Gson names, with private setters and
 * the shown defaults. Video ads are always muted, and the interval check ignores its arguments and
 * asks LaunchSplashAds whether this config is eligible.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.music.player.ads.config.AdConfig

class SplashAdConfig2 : AdConfig() {
    @SerializedName("cold_start")
    var coldStart: ColdStartConfig? = null
        private set

    @SerializedName("hot_start")
    var hotStart: ResumeConfig? = null
        private set

    @SerializedName("splash_show_min_millisecond")
    var splashShowMinMillisecond: Int = 200
        private set

    @SerializedName("max_cache_size")
    var maxCacheSize: Int = 3
        private set

    @SerializedName("cache_watch_dog_check_interval")
    var cacheWatchDogCheckInterval: Long = 300
        private set

    override fun isMuteVideoAd(): Boolean = true

    override fun isIntervalElapsed(lastShowTimeMap: HashMap<String, Long>, adPos: String, adScene: String): Boolean {
        return LaunchSplashAds.isEligible(this)
    }

    /**
     * These two ids match the serialized names of coldStart and hotStart.
     */
    override fun getSubPlacementIds(): List<String> = listOf("cold_start", "hot_start")
}
