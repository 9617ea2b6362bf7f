package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dradaza.scheme.api.Request

/**
 * For links no page of the app is registered for: the link is offered to the system as a VIEW
 * intent, with the request's parameters as extras. Handled when some activity takes it. An app
 * link with no page fails: the system would hand it back to the app's own router.
 */
open class DefaultLauncher : IntentResolver {

    override fun buildIntent(context: Context, request: Request): Intent? {
        if (request.originalUrl.isBlank() || DeepLinkRouter.isAppScheme(request.originalUrl)) return null
        return Intent(Intent.ACTION_VIEW, Uri.parse(request.originalUrl)).apply {
            putExtras(request.toBundle())
        }
    }

    override fun canHandle(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
