/*
 * Supplies a one-element set holding the provider's listener, wrapped in a ListenerExecutor on the
 * shared asynchronous executor.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetSupplier2 implements Supplier2 {
    private final RequestParams requestParams;
    private final Provider4 provider;

    @Override
    public final Object get() {
        ImpressionDelayListener listener = (ImpressionDelayListener) this.provider.get();
        CallbackExecutorService executor = SharedExecutors.ASYNC;
        // Collections.singleton gives an immutable set, so callers cannot add more listeners to
        // it.
        Set singleton = Collections.singleton(new ListenerExecutor(listener, executor));
        Checks2.check(singleton);
        return singleton;
    }

    public SingletonSetSupplier2(RequestParams requestParams2, Provider4 provider2) {
        this.requestParams = requestParams2;
        this.provider = provider2;
    }
}
