/*
 * Inverts the map's disabled string into an AdWebView's play-end check state; an absent or
 * non-true value enables it.
 */
package app.core;

import java.util.Map;

final class DisabledFlagBinder implements MapConsumer {

    @Override
    public final void accept(Object obj, Map map) {
        ((AdWebView) obj).setPlayEndCheckState(!Boolean.parseBoolean((String) map.get("disabled")));
    }
}
