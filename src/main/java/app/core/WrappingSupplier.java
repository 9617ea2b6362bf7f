/*
 * On each get, fetches an instance from the provider, casts it to ServiceBinder2 and wraps it in a
 * new ServiceHandle2.
 */
package app.core;

public final class WrappingSupplier implements Supplier2 {
    private final InstanceProvider provider;

    public WrappingSupplier(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ServiceBinder2 binder = (ServiceBinder2) this.provider.get();
        return new ServiceHandle2(binder);
    }
}
