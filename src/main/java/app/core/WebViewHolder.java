package app.core;

import android.webkit.WebView;

/**
 * Owner of the WebView of a hybrid page.
 */
public interface WebViewHolder {
    WebView getWebView();

    static WebView getWebView(WebViewHolder holder) {
        return holder.getWebView();
    }
}
