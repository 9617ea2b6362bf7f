package app.core

import org.json.JSONObject

/** Sees every analytics event before it is queued; it may add to the event's params. */
interface EventTrackListener : com.sensorsdata.analytics.android.sdk.SensorsDataAPI.TrackEventListener {
    override fun onTrackEvent(eventName: String?, params: JSONObject?)
}
