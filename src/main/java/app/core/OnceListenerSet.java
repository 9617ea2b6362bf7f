/*
 * Calls onEvent on each OnceListener in the set once a notify pass completes, and not again after
 * that.
 */
package app.core;

import java.util.Set;

public final class OnceListenerSet extends EventDispatcherBase {
    private boolean initialized = false;

    public OnceListenerSet(Set set) {
        super(set);
    }

    /**
     * The flag is set only after the loop, so a listener that throws leaves it false, and the next
     * call notifies every listener again.
     */
    public final synchronized void notifyOnce() {
        if (!this.initialized) {
            forEachListener(listener -> ((OnceListener) listener).onEvent());
            this.initialized = true;
        }
    }
}
