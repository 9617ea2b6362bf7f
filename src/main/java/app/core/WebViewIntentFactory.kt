package app.core

import android.content.Context
import android.content.Intent
import com.music.player.feature.web.ui.WebViewActivity
import com.dradaza.scheme.api.Request

class WebViewIntentFactory : IntentResolver {
    override fun buildIntent(context: Context, request: Request): Intent {
        // Every extra of the request is copied onto an explicit WebViewActivity intent.
        return Intent(context, WebViewActivity::class.java).apply {
            putExtras(request.toBundle())
        }
    }

    override fun canHandle(context: Context, intent: Intent): Boolean {
        return ActivityUtil2.canResolveActivity(context, intent)
    }
}
