package app.core;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web player's client: command URLs the page opens go to the hybrid bridge while the page is
 * active (from the start: the service's web player never sets it, and its load waits on the page's
 * listen command); a page set inactive has its commands dropped. Other URLs load normally.
 */
public class PlayerWebViewClient extends WebViewClient {
    private final HybridBase hybrid;
    private volatile boolean active = true;

    public PlayerWebViewClient(HybridBase hybrid) {
        this.hybrid = hybrid;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http") || "about".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        if (active) {
            hybrid.onUrlCommand(scheme, url);
        }
        return true;
    }
}
