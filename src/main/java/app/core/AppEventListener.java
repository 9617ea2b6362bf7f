/*
 * Relays app events from a parameter map to an EventListener2 as a name and info pair.
 */
package app.core;

import java.util.Map;

public final class AppEventListener implements MessageHandler {
    private final EventListener2 listener;

    @Override
    public final void accept(Object source, Map params) {
        String name = (String) params.get("name");
        // A missing or null name is logged and dropped; a missing info is passed on as null.
        if (name == null) {
            AdLogger.warn("App event with no name parameter.");
            return;
        }
        this.listener.onEvent(name, (String) params.get("info"));
    }

    public AppEventListener(EventListener2 listener) {
        this.listener = listener;
    }
}
