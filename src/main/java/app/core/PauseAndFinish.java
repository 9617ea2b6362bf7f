/*
 * Transformer that ignores its input, tears down the web view and ends the session. It clears the
 * view only when the response asks for it, then detaches and pauses it.
 */
package app.core;

public final class PauseAndFinish implements ResultTransformer {
    public final LoaderHelper helper;
    public final AdWebView webView;
    public final AdResponse response;
    public final AdSession session;

    public PauseAndFinish(LoaderHelper helper, AdWebView webView, AdResponse response, AdSession session) {
        this.helper = helper;
        this.webView = webView;
        this.response = response;
        this.session = session;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.response.shouldClear) {
            this.webView.clear();
        }
        this.webView.detach();
        this.webView.onPause();
        // The result of apply is whatever the session's finish call returns.
        return this.session.finish();
    }
}
