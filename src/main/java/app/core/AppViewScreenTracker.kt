package app.core

import android.content.Context
import org.json.JSONObject

/**
 * Gives each page-view event the page viewed before it as its referrer.
 */
class AppViewScreenTracker(context: Context) : EventTrackListener {
    private var lastUrl: String? = null

    @Synchronized
    override fun onTrackEvent(eventName: String?, params: JSONObject?) {
        if (eventName != "\$AppViewScreen" || params == null) return
        lastUrl?.let { if (!params.has("\$referrer")) params.put("\$referrer", it) }
        lastUrl = params.optString("\$url", params.optString("\$screen_name")).ifEmpty { lastUrl }
    }
}
