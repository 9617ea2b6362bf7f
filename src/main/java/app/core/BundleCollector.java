/*
 * Accumulates the extras of incoming events into one Bundle and notifies listeners after each
 * merge; access is synchronized and readers get a copy.
 */
package app.core;

import android.os.Bundle;

import java.util.Set;

public final class BundleCollector extends EventDispatcherBase implements EventCallback {

    private final Bundle bundle = new Bundle();

    public BundleCollector(Set interestedEvents) {
        super(interestedEvents);
    }

    @Override
    public synchronized void onEvent(String name, Bundle extra) {
        // Later keys overwrite earlier ones; the event name is ignored.
        bundle.putAll(extra);
        dispatch(listener -> ((BundleUpdateListener) listener).onBundleUpdated());
    }

    public synchronized Bundle getBundle() {
        return new Bundle(bundle);
    }
}
