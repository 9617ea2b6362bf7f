/*
 * MraidWebViewClient variant that routes the string-URL form of shouldInterceptRequest into the
 * parent's interceptRequest, passing null as the third argument.
 */
package app.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class InterceptingWebViewClient extends MraidWebViewClient
{
    public InterceptingWebViewClient(final AdWebView qy, final RequestMonitor requestMonitor, final boolean b2) {
        super(qy, requestMonitor, b2);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        return this.interceptRequest(view, url, null);
    }
}
