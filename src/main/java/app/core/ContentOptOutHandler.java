/*
 * Reads the content vertical opt-out flag from a map and pushes it into the settings.
 */
package app.core;

import java.util.Map;

public final class ContentOptOutHandler implements DataCallback {

    private final OptOutSettings target;

    @Override
    public final void accept(final Map map) {
        // A missing key or any value other than "true", ignoring case, gives false. A non-String
        // value throws ClassCastException.
        target.setOptedOut(Boolean.parseBoolean((String) map.get("content_vertical_opted_out")));
    }

    public ContentOptOutHandler(final OptOutSettings settings) {
        target = settings;
    }
}
