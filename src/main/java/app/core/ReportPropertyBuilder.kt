package app.core

/**
 * The event builder the screens and reporters start from: an [AnalyticsEvent] that the callers
 * fill with params and send.
 */
open class ReportPropertyBuilder : AnalyticsEvent() {
    companion object {
        fun create(): EventBuilder = ReportPropertyBuilder()
    }
}

/** The name the reporters use for [EventBuilder.addParam]. */
fun EventBuilder.putProperty(key: String, value: Any?): EventBuilder = addParam(key, value)
