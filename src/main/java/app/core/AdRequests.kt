package app.core

/** Requests the ads make when a user action asks for the ad now (reported as "real_time"). */
object AdRequests {
    @JvmStatic
    fun create(): AdRequest4 = AdRequest4.AdRequestBuilder().setRequestFlag(true).build()
}
