package app.core;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web player's client: command URLs the page opens go to the hybrid bridge while the page is
 * active; an inactive page's commands are dropped. Other URLs load normally.
 */
public class PlayerWebViewClient extends WebViewClient {
    private final HybridBase hybrid;
    private volatile boolean active;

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
