/*
 * Destroys the AdWebView delivered on success; onFailure does nothing.
 */
package app.core;

final class WebViewDestroyCallback implements ResultListener6 {

    WebViewDestroyCallback(ResultSource adRequestBuilderFuture) {
    }

    @Override
    public final void onSuccess(Object webView) {
        ((AdWebView)webView).destroy();
    }

    @Override
    public final void onFailure(Throwable error) {
    }
}
