/*
 * Supplies a value by calling resolve on its RequestChain on every get, with no caching of the
 * result.
 */
package app.core;

public final class ValueSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return this.requestChain.resolve();
    }

    private final RequestChain requestChain;

    public ValueSupplier(RequestChain requestChain) {
        this.requestChain = requestChain;
    }
}
