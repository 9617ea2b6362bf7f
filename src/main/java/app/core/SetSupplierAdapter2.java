/*
 * On each get, casts the provider to MergedSetSupplier and wraps the value it supplies in a new
 * AdClickNotifier.
 */
package app.core;

public final class SetSupplierAdapter2 implements Supplier2 {
    private final Provider4 provider;

    public SetSupplierAdapter2(Provider4 provider4) {
        this.provider = provider4;
    }

    @Override
    public final Object get() {
        return new AdClickNotifier(((MergedSetSupplier) this.provider).get());
    }
}
