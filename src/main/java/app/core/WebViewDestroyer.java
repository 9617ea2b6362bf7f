/*
 * Takes the holder's WebView at construction and destroys that view when run, whatever the holder
 * holds by then.
 */
package app.core;

import android.webkit.WebView;

final class WebViewDestroyer implements Runnable {
    final WebViewHolder owner;
    private final WebView webView;

    WebViewDestroyer(WebViewHolder webViewHolder) {
        this.owner = webViewHolder;
        this.webView = WebViewHolder.getWebView(webViewHolder);
    }

    @Override
    public final void run() {
        this.webView.destroy();
    }
}
