/*
 * Supplier whose get creates a new NoOpImpl on every call.
 */
package app.core;

public final class ProviderFactory19 implements Supplier2 {
    private final ConfigHolder2 holder;

    public ProviderFactory19(final ConfigHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return new NoOpImpl();
    }
}
