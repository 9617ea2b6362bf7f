package app.core

/** Reports what the user did with the home-screen widget ("AppWidget" events). */
object WidgetActionLogger {
    @JvmStatic
    fun logAction(action: String) {
        AnalyticsEvent().setEventName("AppWidget").setAction(action).send()
    }
}
