package app.core;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The base client of a hybrid page: a URL in one of the page's own command schemes goes to the
 * hybrid bridge, which says whether it handled it; web, about and file URLs load normally.
 */
public class HybridWebViewClient extends WebViewClient {
    protected final HybridBase hybrid;

    public HybridWebViewClient(HybridBase hybrid) {
        this.hybrid = hybrid;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http") || "about".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        return hybrid.onUrlCommand(scheme, url);
    }
}
