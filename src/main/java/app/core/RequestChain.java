/*
 * Holds an analytics object and an optional listener, and builds a ListenerExecutor on the async
 * defaults. When there is no listener, it substitutes a NoOpListener bound to this chain.
 */
package app.core;

import androidx.annotation.Nullable;

public final class RequestChain {
    private final Analytics2 analytics;
    @Nullable
    private final IntConfigListener listener;

    final ListenerExecutor createExecutor() {
        IntConfigListener listener = this.listener;
        if (listener != null) {
            return new ListenerExecutor(listener, Defaults.ASYNC);
        }
        // Without a listener the executor still gets a listener, so callers never receive an
        // executor wrapping null.
        return new ListenerExecutor(new NoOpListener(this), Defaults.ASYNC);
    }

    public RequestChain(Analytics2 analytics, @Nullable IntConfigListener listener) {
        this.analytics = analytics;
        this.listener = listener;
    }

    public final Analytics2 getAnalytics() {
        return this.analytics;
    }

    /**
     * Null when the chain was built without a listener.
     */
    @Nullable
    final IntConfigListener getListener() {
        return this.listener;
    }
}
