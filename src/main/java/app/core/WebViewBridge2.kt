/*
 * Calls a named JavaScript function in the wrapped WebView, with the data as one quoted string or
 * no argument when blank.
 */
package app.core

import android.os.Build
import android.webkit.WebView

open class WebViewBridge2(private val webView: WebView) {

    companion object {
        fun isKitKatOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    protected fun callHandler(handlerName: String, data: String) {
        val arg: String = if (data.isNotBlank()){
            "'$data'"
        } else {
            ""
        }
        // Example: handler "f" with data "x" runs javascript:f('x'); blank data runs
        // javascript:f().
        val call = "javascript:%s(%s)".format(handlerName, arg)

        // evaluateJavascript exists only from KitKat; older versions load the javascript: URL
        // instead.
        if (isKitKatOrLater()) {
            webView.evaluateJavascript(call, null)
        } else {
            webView.loadUrl(call)
        }
    }
}
