/*
 * Gson-mapped holder for the "events" list; outside code cannot set it, and equality, hash and
 * text rest on that list alone.
 */
package app.core

import com.google.gson.annotations.SerializedName

class EventSampleConfig {
    @SerializedName("events")
    var events: List<EventSample>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventSampleConfig) return false

        if (events != other.events) return false

        return true
    }

    /**
     * A missing list hashes to 0 through Kotlin's nullable hashCode, in line with equals treating
     * two nulls as equal.
     */
    override fun hashCode(): Int = events.hashCode()

    override fun toString(): String = "EventSampleConfig(events=$events)"
}
