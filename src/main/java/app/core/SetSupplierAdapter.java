/*
 * Supplies a fresh OnceListenerSet wrapping the provider's set; the provider must be a
 * MergedSetSupplier or the cast fails.
 */
package app.core;

import java.util.Set;

public final class SetSupplierAdapter implements Supplier2 {
    private final Provider4 provider;

    @Override
    public final Object get() {
        Set set = ((MergedSetSupplier) this.provider).get();
        return new OnceListenerSet(set);
    }

    public SetSupplierAdapter(Provider4 provider) {
        this.provider = provider;
    }
}
