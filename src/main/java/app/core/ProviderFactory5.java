/*
 * Supplier that creates a new ProviderImpl on each get(); its shared instance comes from
 * ProviderFactoryHolder.
 */
package app.core;

/** Supplies new {@link ProviderImpl} instances. */
public final class ProviderFactory5 implements Supplier2 {
    public static ProviderFactory5 getInstance() {
        return ProviderFactoryHolder.getInstance();
    }

    @Override
    public Object get() {
        return new ProviderImpl();
    }
}
