package app.core

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Callback interface for receiving WebView-related events.
 */
interface WebViewListener {

    /**
     * Loading of this URL has started.
     */
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    /**
     * Whether the loading of this [url] is handled by the listener.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false

    /**
     * Loading of this URL has finished.
     */
    fun onPageFinished(view: WebView?, url: String?) {
    }

    /**
     * Loading of this page failed.
     */
    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    /**
     * The loading progress has changed.
     */
    fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    /**
     * This url is blocked.
     */
    fun isUrlBlocked(view: WebView?, url: String?) {
    }

}
