/*
 * Each get call reads the context from the provider, cast to ContextProvider4, and wraps it
 * through ContextResult.of.
 */
package app.core;

public final class SupplierAdapter2 implements Supplier2 {
    private final Provider4 provider;

    public SupplierAdapter2(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final ContextResult get() {
        return ContextResult.of(((ContextProvider4) this.provider).getContext());
    }
}
