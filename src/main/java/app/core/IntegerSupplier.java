/*
 * Supplier2 that asks the wrapped IntegerSource for a fresh value on each get call.
 */
package app.core;

public final class IntegerSupplier implements Supplier2 {
    private final IntegerSource source;

    public IntegerSupplier(IntegerSource integerSource) {
        this.source = integerSource;
    }

    @Override
    public final Integer get() {
        return this.source.get();
    }
}
