package app.core

import android.webkit.WebView

/** Reloads the page shown in a WebView, optionally dropping the in-memory cache first. */
class WebViewReloader(private val webView: WebView) {
    fun reload(clearCache: Boolean) {
        if (clearCache) webView.clearCache(false)
        webView.reload()
    }
}
