/*
 * Each get() fetches a set from the provider, which must be a MergedSetSupplier or the cast
 * throws, and wraps that set in a new ImmutableSetHolder.
 */
package app.core;

import java.util.Set;

public final class ImmutableSetHolderFactory implements InstanceFactory {
    private final InstanceProvider provider;

    public ImmutableSetHolderFactory(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set set = ((MergedSetSupplier) this.provider).get();
        return new ImmutableSetHolder(set);
    }
}
