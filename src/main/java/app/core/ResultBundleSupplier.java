/*
 * Builds a new ResultBundle on each get() from a String name and a Listener3, read in that order
 * from two providers; wrong types make the casts throw.
 */
package app.core;

public final class ResultBundleSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return new ResultBundle((String) this.nameProvider.get(), (Listener3) this.listenerProvider.get());
    }

    private final Provider4 listenerProvider;
    private final Provider4 nameProvider;

    public ResultBundleSupplier(Provider4 nameProvider, Provider4 listenerProvider) {
        this.nameProvider = nameProvider;
        this.listenerProvider = listenerProvider;
    }
}
