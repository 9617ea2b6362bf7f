/*
 * Provider whose get wraps the current result of the MergedSetSupplier in a new SetHolder; any
 * other provider type fails the cast.
 */
package app.core;

public final class SetSupplier3 implements Provider2 {
    private final DependencyProvider provider;

    public SetSupplier3(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new SetHolder(((MergedSetSupplier)this.provider).get());
    }
}
