package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Guards the intents the app's screens receive and start. An intent whose extras cannot be read
 * (a broken or foreign parcel) is emptied and reported as handled, so the screen does not act on it.
 */
object IntentGuard {
    /** True when the intent was unreadable and has been handled here. */
    @JvmStatic
    fun check(activity: Activity, intent: Intent?): Boolean {
        if (intent == null) return false
        return try {
            // Reading one key unparcels all extras, which is where a bad parcel throws.
            intent.hasExtra("key_source")
            false
        } catch (e: Exception) {
            AppLog.reportCaught(e)
            intent.replaceExtras(null as Bundle?)
            true
        }
    }

    @JvmStatic
    fun isAllowed(activity: Activity, intent: Intent?): Boolean = check(activity, intent)

    /** The intent written as an intent URI, or null when it does not parse or nothing can open it. */
    @JvmStatic
    fun resolveIntent(context: Context, uri: String?): Intent? {
        val intent = IntentUtils2.parseIntentUri(uri) ?: return null
        return if (ActivityUtil2.canResolveActivity(context, intent)) intent else null
    }

    /** Starts the target with the extra data added to it. */
    @JvmStatic
    fun start(context: Context, target: Intent, extraData: Bundle?): Boolean {
        if (extraData != null) target.putExtras(extraData)
        return ActivityUtil2.launch(context, target)
    }
}
