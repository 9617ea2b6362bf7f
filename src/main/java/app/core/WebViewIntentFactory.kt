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
        // Like the other resolvers, handling means starting the page (LaunchInterceptor starts nothing itself).
        return ActivityUtil2.canResolveActivity(context, intent) && ActivityUtil2.launch(context, intent)
    }
}
