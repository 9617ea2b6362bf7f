/*
 * Supplier whose get wraps the provider's ImpressionDelayListener and the shared async executor in
 * a ListenerExecutor. It returns that wrapper as an immutable one-element set.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetSupplier implements Supplier2 {
    private final RequestParams requestParams;
    private final Provider4 provider;

    public SingletonSetSupplier(RequestParams wq, Provider4 qx) {
        requestParams = wq;
        provider = qx;
    }

    @Override
    public final Object get() {
        Set set = Collections.singleton(new ListenerExecutor((ImpressionDelayListener) provider.get(), SharedExecutors.ASYNC));
        Checks2.checkNotNull(set);
        return set;
    }
}
