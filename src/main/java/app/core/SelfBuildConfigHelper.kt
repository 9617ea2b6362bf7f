/*
 * Copies selected values from the ad global config into SelfbuildConfigStore and offers a time
 * check for intervals. Nonpositive numbers and empty strings are skipped, so the store keeps
 * whatever it already holds.
 */
package app.core

import android.text.TextUtils
import com.music.player.ads.config.AdConfigManager

/**
 * 从广告配置管理器同步所有自建广告配置到存储中
 */
fun applySelfbuildConfig() {
    val manager = AdConfigManager.getInstance()
    // Without a global config nothing is copied, not even the selfbuild config string below.
    val globalConfig = manager.globalConfig ?: return
    val expireSeconds = globalConfig.adxInterstitialExpireTimeSeconds
    // Seconds are converted to milliseconds, e.g. 30 becomes 30000.
    if (expireSeconds > 0) SelfbuildConfigStore.setExpireTimeMillis(expireSeconds * 1000L)

    val adxBannerImpressionUrlRegex = globalConfig.adxBannerImpressionUrlRegex
    if (!TextUtils.isEmpty(adxBannerImpressionUrlRegex)) {
        SelfbuildConfigStore.setAdxBannerImpressionUrlRegex(adxBannerImpressionUrlRegex!!)
    }
    val adxBannerImpressionTimeout = globalConfig.adxBannerImpressionTimeout
    if (adxBannerImpressionTimeout > 0) SelfbuildConfigStore.setAdxBannerImpressionTimeoutMillis(adxBannerImpressionTimeout)
    val adxInterstitialTimeoutSeconds = globalConfig.adxInterstitialTimeoutSeconds
    if (adxInterstitialTimeoutSeconds > 0) SelfbuildConfigStore.setInterstitialTimeoutSeconds(
        adxInterstitialTimeoutSeconds
    )

    SelfbuildConfigStore.setSelfbuildAdConfig(ConfigManager.getInstance().getString("ads_selfbuild_config"))
}

/**
 * True while less than interval has passed since lastTime on the currentTimeMillis clock, e.g.
 * lastTime 1000, now 1500 and interval 1000 give 500, so true.
 */
fun isWithinInterval(lastTime: Long, interval: Long): Boolean {
    val timePast = System.currentTimeMillis() - lastTime
    return timePast < interval
}

/** The names the callers use for the functions above. */
object SelfBuildConfigHelper {
    @JvmStatic fun init() = applySelfbuildConfig()
    /**
     * All three aliases return isWithinInterval unchanged, so each is true while the interval is
     * still running.
     */
    @JvmStatic fun isIntervalPassed(lastTime: Long, interval: Long) = isWithinInterval(lastTime, interval)
    @JvmStatic fun isIntervalElapsed(lastTime: Long, interval: Long) = isWithinInterval(lastTime, interval)
    @JvmStatic fun isElapsed(lastTime: Long, interval: Long) = isWithinInterval(lastTime, interval)
}
