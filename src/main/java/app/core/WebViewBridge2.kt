package app.core

import android.webkit.WebView

open class WebViewBridge2(private val webView: WebView) {

    companion object {
    }

    protected fun callHandler(handlerName: String, data: String) {
        val arg: String = if (data.isNotBlank()){
            "'$data'"
        } else {
            ""
        }
        val call = "javascript:%s(%s)".format(handlerName, arg)

        if (isKitKatOrLater()) {
            webView.evaluateJavascript(call, null)
        } else {
            webView.loadUrl(call)
        }
    }
}
