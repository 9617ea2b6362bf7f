package app.core

/**
 * The app's own ad request: the placement it is made for (filled in by the ad when it loads),
 * whether it is a real-time request or a preload, and whether it asks for an app-open ad.
 */
class AdRequest4 private constructor(builder: AdRequestBuilder) {
    var placementId: String = ""

    val isRealTime: Boolean = builder.realTime

    val isAppOpen: Boolean = builder.appOpen

    /** Reported with the request as `request_type`. */
    val requestType: String
        get() = if (isRealTime) "real_time" else "pre_time"

    class AdRequestBuilder {
        internal var realTime = false
        internal var appOpen = false

        fun setRequestFlag(realTime: Boolean) = apply { this.realTime = realTime }

        fun setAppOpen(appOpen: Boolean) = apply { this.appOpen = appOpen }

        /** Tags the request with its request_type: "real_time" or "pre_time". */
        fun addTag(tag: String) = apply { this.realTime = tag == "real_time" }

        fun build() = AdRequest4(this)
    }
}
