/*
 * Attaches the web view passed in as the object to AppRuntime with its own context; the map is
 * ignored.
 */
package app.core;

import java.util.Map;

final class EventHandlerAdapter implements MapConsumer {
    @Override
    public final void handle(Object o, Map map) {
        AdWebView webView = (AdWebView) o;
        AppRuntime.getInstance().attach(webView, webView.getContext());
    }
}
