package app.core;

/** Releases the {@link AdCache} of an {@link AdWebView}, if it has one. */
public final class DisposeListener implements AdLoadListener {
    @Override
    public final void onAdLoaded() {
        AdWebView webView = this.owner;
        // Does nothing when the web view has no cache.
        if (webView.getAdCache() != null) {
            webView.getAdCache().release();
        }
    }

    public DisposeListener(AdWebView AdWebView) {
        this.owner = AdWebView;
    }

    public final AdWebView owner;
}
