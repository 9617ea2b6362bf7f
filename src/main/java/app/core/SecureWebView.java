/*
 * Wraps an existing WebView, enables JavaScript in its settings if it is off, then attaches it to
 * the base class.
 */
package app.core;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class SecureWebView extends WebViewBase {

    @SuppressLint("SetJavaScriptEnabled")
    public SecureWebView(WebView webView) {
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        this.attachWebView(webView);
    }
}
