/*
 * Forwards analytics events to a registry's listener, but only those whose names the registry has
 * registered; each one is sent as message 2 with a Bundle holding the mapped external name under
 * "events".
 */
package app.core;

import android.os.Bundle;

final class EventForwarder2 implements AnalyticsBridge.EventCallback {
    final ListenerRegistry2 listenerRegistry;

    EventForwarder2(ListenerRegistry2 listenerRegistry) {
        this.listenerRegistry = listenerRegistry;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long time) {
        if (!this.listenerRegistry.eventNames.contains(name)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("events", EventNameMapper.toExternalName(name));
        ListenerRegistry2.getListener(this.listenerRegistry).send(2, bundle2);
    }
}
