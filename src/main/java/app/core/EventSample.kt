package app.core

import com.google.gson.annotations.SerializedName

/**
 * One rule of the event sampling config: which event (and, if listed, which of its actions) it
 * matches, whether such events are sent at all, and the 1-in-[sampleRate] sampling that applies.
 */
class EventSample {
    @SerializedName("event_name")
    var eventName: String? = null

    /** Empty or absent: every action of the event matches. */
    @SerializedName("actions")
    var actions: List<String?>? = null

    @SerializedName("enabled")
    var enabled: Boolean = true

    @SerializedName("sample_rate")
    var sampleRate: Int = 0

    /** True: keep the sampled ids; false: drop them. */
    @SerializedName("sample_on_match")
    var sampleOnMatch: Boolean = true

}
