/*
 * Supplier that, on each get(), reads a set and an AdResponse from its two providers and pairs
 * them in a new ComposedResult. The providers must be a MergedSetSupplier and a ProfileSource, or
 * the casts fail.
 */
package app.core;

import java.util.Set;

public final class ComposedProviderFactory implements Supplier2 {
    private final Provider4 setProvider;
    private final Provider4 responseProvider;

    @Override
    public final Object get() {
        Set set = ((MergedSetSupplier)this.setProvider).get();
        AdResponse adResponse = ((ProfileSource)this.responseProvider).get();
        return new ComposedResult(set, adResponse);
    }

    public ComposedProviderFactory(Provider4 set, Provider4 response) {
        this.setProvider = set;
        this.responseProvider = response;
    }
}
