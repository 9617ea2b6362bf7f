/*
 * Chrome client that keeps the base HybridWebChromeClient behaviour, logs progress and title
 * changes, and forwards them to an optional WebViewListener.
 */
package app.core

import android.webkit.WebView

class SimpleChromeClient(
    private val hybrid: WebViewHolder,
    private val clientListener: WebViewListener?,
) : HybridWebChromeClient(hybrid) {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        AppLog.logDebug("SimpleChromeClient", "onProgressChanged: newProgress: $newProgress")
        clientListener?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        AppLog.logDebug("SimpleChromeClient", "onReceivedTitle: $title")
        // The received title goes to isUrlBlocked, and the returned value is ignored.
        clientListener?.isUrlBlocked(view, title)
    }

    companion object
}
