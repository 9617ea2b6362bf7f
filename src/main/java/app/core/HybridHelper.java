package app.core;

import android.webkit.WebView;

/** Puts a hybrid bridge of the given class on a WebView (through its (WebView) constructor). */
public final class HybridHelper {
    private HybridHelper() {
    }

    public static <T extends HybridBase> T attach(WebView webView, Class<T> hybridClass) {
        try {
            return hybridClass.getConstructor(WebView.class).newInstance(webView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot attach " + hybridClass.getName(), e);
        }
    }
}
