/*
 * Runnable that, when JavaScript is enabled on the WebView, evaluates a script returning the page
 * body's innerText. The result goes to a WebViewResultCallback that the constructor builds from
 * the same listener, WebView and flag.
 */
package app.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;

final class WebViewJsRunner implements Runnable {

	final WebViewOwner owner;
	final QueueItem listener;
	final WebView webView;
	final boolean useCallback;
	final ValueCallback resultCallback;


	@Override
	public final void run() {
		// If JavaScript is disabled, nothing runs and the callback is never invoked.
		if (webView.getSettings().getJavaScriptEnabled()) {
			try {
				this.webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", resultCallback);
			}
			catch (Throwable t) {
				resultCallback.onReceiveValue("");
			}
		}
	}

	WebViewJsRunner(WebViewOwner owner, QueueItem listener, WebView webView, boolean useCallback) {
		this.owner = owner;
		this.listener = listener;
		this.webView = webView;
		this.useCallback = useCallback;
		this.resultCallback = new WebViewResultCallback(this, listener, webView, useCallback);
	}
}
