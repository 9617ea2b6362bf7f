/*
 * Keeps launch splash ad bookkeeping in AdConfigManager, always under one module key, with the ad
 * scene string as the sub-key. isOpenAdDue tests whether a configured number of seconds has passed
 * since the last recorded show, and the other functions read or record per-scene show counts and
 * times. The last four functions only forward to the first four under other names.
 */
package app.core

import android.content.Context

import com.music.player.ads.config.AdConfigManager

object LaunchSplashAds {

    private const val MODULE = "launch_splash"

    fun isOpenAdDue(appOpenConfig: SplashAdConfig2): Boolean {
        // The later of the cold-start and hot-start times counts, so a show at either start delays
        // the next ad for both.
        val last = maxOf(
            AdConfigManager.getInstance().getLastShowTime(MODULE, "cold_start"),
            AdConfigManager.getInstance().getLastShowTime(MODULE, "hot_start")
        )
        // maxCacheSize is used as the interval in seconds, so 30 becomes 30000 ms.
        val sec = appOpenConfig.maxCacheSize
        // Falls back to 480 seconds when no positive interval is configured
        return SelfBuildConfigHelper.isIntervalElapsed(last, (if (sec > 0) sec.toLong() else 480L) * 1000)
    }

    fun getShownCount(context: Context, adScene: String): Int =
        AdConfigManager.getInstance().getSubAdCount(context, MODULE, adScene)

    fun recordShown(adScene: String) = AdConfigManager.getInstance().recordAdShown(MODULE, adScene)

    fun recordLastShown(adScene: String) = AdConfigManager.getInstance().recordLastShowTime(MODULE, adScene)

    // The names other callers use for the functions above.
    fun isEligible(appOpenConfig: SplashAdConfig2) = isOpenAdDue(appOpenConfig)

    fun getShowCount(context: Context, adScene: String) = getShownCount(context, adScene)

    fun onSplashShown(adScene: String) = recordShown(adScene)

    fun onSplashClosed(adScene: String) = recordLastShown(adScene)

}
