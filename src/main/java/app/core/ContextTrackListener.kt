/*
 * Implements EventTrackListener with an onTrackEvent that does nothing with the event name or
 * params.
 */
package app.core

import android.content.Context
import org.json.JSONObject

class ContextTrackListener(private val context: Context?) : EventTrackListener {
    override fun onTrackEvent(eventName: String?, params: JSONObject?) {}
}
