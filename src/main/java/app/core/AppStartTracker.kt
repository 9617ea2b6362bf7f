package app.core

import android.content.Context
import org.json.JSONObject

/**
 * Marks the app-start event with whether it is the first start since install; the mark is kept in
 * the application's preferences.
 */
class AppStartTracker(private val context: Context) : EventTrackListener {
    override fun onTrackEvent(eventName: String?, params: JSONObject?) {
        if (eventName != "\$AppStart" || params == null) return
        val prefs = context.getSharedPreferences("analytics_app_start", Context.MODE_PRIVATE)
        val first = !prefs.getBoolean("started", false)
        params.put("\$is_first_time", first)
        if (first) prefs.edit().putBoolean("started", true).apply()
    }
}
