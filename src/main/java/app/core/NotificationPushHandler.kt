/*
 * Turns a notification intent that carries an "action" extra into a deep-link route, and goes the
 * other way by packing a request's bundle into a new intent's extras.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dradaza.scheme.api.Request

class NotificationPushHandler : IntentResolver {
    override fun canHandle(context: Context, intent: Intent): Boolean {
        val intentAction = intent.getStringExtra("action")
        // A missing or blank action leaves the intent unhandled, so another resolver can try it.
        return if (intentAction.isNullOrBlank()) {
            false
        } else {
            val extras = intent.extras ?: Bundle()
            // Routing fields are removed so only the remaining extras travel as deep-link
            // parameters, tagged with the notification start position.
            extras.remove("action")
            extras.remove("content_type")
            extras.remove("content_source")
            extras.putString("app_start_pos", "notification_push")
            SchemeUtils.route(intentAction.toDeepLinkRequest()
                    .withParams(extras)
                    .build(), context)
            true
        }
    }

    override fun buildIntent(context: Context, request: Request): Intent {
        return Intent().apply {
            putExtras(request.toBundle())
        }
    }
}
