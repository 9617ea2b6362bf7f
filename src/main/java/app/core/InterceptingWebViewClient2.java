/*
 * WebView client for API 21 and later that turns request-object interception into the parent's
 * URL-string-plus-headers handler, shouldInterceptRequest2.
 */
package app.core;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

@TargetApi(21)
public final class InterceptingWebViewClient2 extends MraidWebViewClient {
    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A missing request or URL returns null, which lets the WebView load the resource itself.
        return (webResourceRequest == null || webResourceRequest.getUrl() == null) ? null : shouldInterceptRequest2(webView,
                webResourceRequest.getUrl().toString(),
                webResourceRequest.getRequestHeaders());
    }

    public InterceptingWebViewClient2(AdWebView webView, ListenerSet interceptor,
                                      boolean allowSslVerification) {
        super(webView, interceptor, allowSslVerification);
    }
}
