/*
 * Loaded ad with a shelf life: remainingMillis counts down from the source's expiry starting at
 * load time, and isExpired turns true once it reaches zero.
 */
package app.core

import android.app.Activity

abstract class LoadedAd(
    private val loadedTimeInMills: Long,
    private val config: SourceConfig,
    val trackParams: MutableMap<String, Any>
) {

    open val remainingMillis: Long
        get() {
            // Example: a 3600 s expiry, loaded 1,000,000 ms ago, leaves 3,600,000 − 1,000,000 =
            // 2,600,000 ms. The value goes negative after expiry.
            var time = config.expireDurationInSecond
            time *= 1000
            time -= System.currentTimeMillis() - loadedTimeInMills
            return time
        }

    open val isExpired: Boolean
        get() = remainingMillis <= 0

    open val price: Double
        get() = config.price

    /** When the ad finished loading (ms since the epoch). */
    val loadTime: Long
        get() = loadedTimeInMills

    abstract fun show(activity: Activity, adCallback: AdCallback3)
}
