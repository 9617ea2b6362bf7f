package app.core

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Creates the analytics instance on the application context before anything is logged. */
object AnalyticsInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        FirebaseAnalytics.getInstance(context.applicationContext)
        AppLog.logDebug("AnalyticsInitializer", "analytics initialized")
    }
}
