/*
 * Map consumer that casts its target to AdWebView and fires the runtime event notifier.
 */
package app.core;

import java.util.Map;

final class MessageHandler implements MapConsumer {

    @Override
    public final void accept(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        AppRuntime.getEventNotifier().notifyEvent();
    }
}
