package app.core

/**
 * Both log methods return a Boolean status that callers may check.
 */
interface EventLogger {
    fun logEvent(eventBuilder: EventBuilder): Boolean
    fun logEventAction(eventName: String, action: String?): Boolean
    fun flush()
}
