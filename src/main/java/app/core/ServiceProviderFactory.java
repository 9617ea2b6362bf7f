/*
 * Creates a new ServiceInstance on each get() from a Context and a ConfigSnapshot pulled from two
 * providers. The context provider must yield a Context and the config provider must be a
 * CompositeFactory, or a cast fails. Nothing is cached between calls.
 */
package app.core;

import android.content.Context;

public final class ServiceProviderFactory implements Provider2 {
    private final DependencyProvider contextProvider;
    private final DependencyProvider configProvider;

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        ConfigSnapshot config = ((CompositeFactory) configProvider).get();
        return new ServiceInstance(context, config);
    }

    public ServiceProviderFactory(DependencyProvider contextProvider,
                                  DependencyProvider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }
}
