/*
 * Message handler that shows overlay HTML in an AdWebView. It first registers a cache listener
 * that forwards each result, together with the same message map, to OverlayHelper.onResult. It
 * then loads the overlayHtml entry as UTF-8 text/html, using baseUrl as the base URL only when
 * that entry is non-empty.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

public final class OverlayHtmlLoader implements MessageHandler {

    public final OverlayHelper helper;

    public OverlayHtmlLoader(OverlayHelper overlayHelper) {
        this.helper = overlayHelper;
    }

    @Override
    public final void accept(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        OverlayHelper overlayHelper = this.helper;

        adWebView.getAdCache().addListener(result -> overlayHelper.onResult(map, result));

        String str = (String) map.get("overlayHtml");
        String str2 = (String) map.get("baseUrl");
        if (TextUtils.isEmpty(str2)) {
            adWebView.loadData(str, "text/html", "UTF-8");
        } else {
            adWebView.loadDataWithBaseURL(str2, str, "text/html", "UTF-8", null);
        }
    }
}
