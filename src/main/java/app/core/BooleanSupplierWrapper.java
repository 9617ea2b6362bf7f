/*
 * Adapts a BooleanProvider to Supplier2, boxing the provider's boolean on every get call.
 */
package app.core;

public final class BooleanSupplierWrapper implements Supplier2 {
    private final BooleanProvider provider;

    @Override
    public final Boolean get() {
        return this.provider.getBoolean();
    }

    public BooleanSupplierWrapper(BooleanProvider booleanProvider) {
        this.provider = booleanProvider;
    }
}
