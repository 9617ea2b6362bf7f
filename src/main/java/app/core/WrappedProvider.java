/*
 * Adapts a ServiceConfigModule to Supplier2: get and getServiceConfig both return the module's
 * config, which may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public final class WrappedProvider implements Supplier2 {
    private final ServiceConfigModule initializer;

    public WrappedProvider(ServiceConfigModule provider) {
        this.initializer = provider;
    }

    @Override
    @Nullable
    public final Object get() {
        return initializer.getConfig();
    }

    @Nullable
    public final ServiceConfig getServiceConfig() {
        return initializer.getConfig();
    }
}
