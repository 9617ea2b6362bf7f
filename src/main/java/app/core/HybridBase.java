package app.core;

import android.content.Intent;
import android.webkit.WebView;

/**
 * The core of a hybrid page: the WebView it drives, URL commands sent from the page, and the
 * host's lifecycle and back key forwarded to it.
 */
public abstract class HybridBase {
    protected final WebView webView;

    public HybridBase(WebView webView) {
        this.webView = webView;
        onInit();
    }

    /** Called once from the constructor; subclasses register their handlers after super.onInit(). */
    protected void onInit() {
        // The pages talk to the app through scripts, so they need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebView getWebView() {
        return webView;
    }

    /** A command URL from the page; true when handled. The base knows no command. */
    public boolean onUrlCommand(String scheme, String command) {
        return false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.stopLoading();
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the back press was used: by default the page goes back in its history. */
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
