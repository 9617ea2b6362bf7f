package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/**
 * The web pages' default link handling: web, about, file and script URLs load in the page, and the
 * page's own "snappea:" calls go on to the page bridge (HybridWebViewClient); any other link
 * (intent:, market:, mailto:...) is handed to the app that handles it.
 */
class WebViewClientImpl : WebViewListener {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view == null || url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "file" || scheme == "javascript" || scheme == "snappea") {
            return false
        }
        return try {
            val intent = if (scheme == "intent") {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            view.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            AppLog.logInfo("WebViewClientImpl", "no app for $url")
            true
        } catch (e: Exception) {
            AppLog.reportCaught(e)
            false
        }
    }
}
