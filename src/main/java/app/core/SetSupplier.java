/*
 * Supplies, on every call, a new wrapper around the set returned by the provider, which is cast to
 * a merged-set supplier.
 */
package app.core;

import java.util.Set;

public final class SetSupplier implements Supplier2 {
    private final Provider4 provider;

    public SetSupplier(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set set = ((MergedSetSupplier) this.provider).get();
        return new SetWrapper(set);
    }
}
