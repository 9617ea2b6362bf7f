/*
 * Each get fetches the listener from the provider again and wraps it in a new ListenerExecutor
 * bound to the shared asynchronous executor.
 */
package app.core;

public final class ProvidedValueSupplier implements Supplier2 {
    private final Provider4 provider;

    @Override
    public final Object get() {
        AdEventListener listener = (AdEventListener) provider.get();
        CallbackExecutorService executor = SharedExecutors.ASYNC;
        return new ListenerExecutor(listener, executor);
    }

    public ProvidedValueSupplier(Provider4 provider) {
        this.provider = provider;
    }
}
