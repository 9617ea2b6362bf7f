/*
 * Handles a click message for a web view. It attaches the params to the recorder, then, if a "u"
 * URL is present, passes three things to u411.Ê: the URL built for that view, a ClickResultHandler
 * for it, and the POOL executor.
 */
package app.core;

import java.util.Map;

public final class ClickGmsgHandler implements MapConsumer {
    public final ClickRecorder recorder;

    public ClickGmsgHandler(ClickRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void accept(Object obj, Map params) {
        ClickRecorder recorder = this.recorder;
        AdWebView adWebView = (AdWebView) obj;
        ClickUtils.attach(params, recorder);
        String url = (String) params.get("u");
        // A missing "u" entry only logs a warning; nothing happens after the attach.
        if (url == null) {
            AdLog.logWarning("URL missing from click GMSG.");
        } else {
            com.google.android.gms.internal.ads.u411.Ê(ClickUtils.buildUrl(adWebView, url), new ClickResultHandler(adWebView), SharedExecutors.POOL);
        }
    }
}
