/*
 * Contract deciding whether events and screen actions may be logged.
 */
package app.core

interface EventLogger {
    fun allowEvent(eventBuilder: EventBuilder): Boolean
    fun allowScreen(eventName: String, action: String?): Boolean
    fun refresh()
}
