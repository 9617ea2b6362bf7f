package app.core;

import java.util.Map;

/**
 * Sets an AdWebView active or inactive by key presence alone. The map values are ignored. With
 * both "start" and "stop" present, stop runs second, so the view ends inactive.
 */
final class StartStopHandler implements MapConsumer {
    @Override
    public final void accept(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        if (map.keySet().contains("start")) {
            adWebView.setActive(true);
        }
        if (map.keySet().contains("stop")) {
            adWebView.setActive(false);
        }
    }
}
