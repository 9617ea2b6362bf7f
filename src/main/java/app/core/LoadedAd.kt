package app.core

import android.app.Activity

abstract class LoadedAd(
    private val loadedTimeInMills: Long,
    private val config: SourceConfig,
    val trackData: Map<String, Any>
) {

    open val remainingMillis: Long
        get() {
            var time = config.expireDurationInSecond
            time *= 1000
            time -= System.currentTimeMillis() - loadedTimeInMills
            return time
        }

    open val isExpired: Boolean
        get() = remainingMillis <= 0

    open val price: Double
        get() = config.price

    abstract fun show(activity: Activity, adCallback: AdCallback3)
}
