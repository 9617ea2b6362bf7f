package app.core

/** What a screen report says about where the user came from. */
object ScreenContext {
    /** The properties of a screen view: the screen shown before it, as "$referrer". */
    @JvmStatic
    fun getScreenName(): EventBuilder =
        AnalyticsEvent().put("\$referrer", SensorAnalyticsTracker.getTracker().getScreenName())
}
