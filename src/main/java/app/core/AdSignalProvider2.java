/*
 * On every get(), takes a SignalSource from idProvider and wraps it in a new ListenerExecutor
 * bound to the shared SharedExecutors.SYNC executor.
 */
package app.core;

public final class AdSignalProvider2 implements Supplier2 {
    private final Provider4 idProvider;
    private final Provider4 executorProvider;

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // SignalSource. Each call builds a fresh ListenerExecutor, so instances are never reused.
        SignalSource url = (SignalSource) idProvider.get();
        CallbackExecutorService syncExecutor = SharedExecutors.SYNC;
        Checks2.checkNotNull(syncExecutor);
        return new ListenerExecutor(url, syncExecutor);
    }

    public AdSignalProvider2(Provider4 provider4, Provider4 provider42) {
        this.idProvider = provider4;
        this.executorProvider = provider42;
    }
}
