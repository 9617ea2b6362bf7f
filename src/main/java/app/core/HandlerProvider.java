/*
 * Supplier that pairs the HandlerHolder from its first provider with the shared
 * SharedExecutors.DEFAULT executor in a new HandlerExecutor on each get(). The executor is
 * null-checked first, and the second provider is never read.
 */
package app.core;

/** Provides a {@link HandlerExecutor}. */
public final class HandlerProvider implements Supplier2 {
    private final Provider4 handlerProvider;
    private final Provider4 unusedProvider;

    public HandlerProvider(
            Provider4 handlerExecutorProvider,
            Provider4 backendExecutorProvider) {
        this.handlerProvider = handlerExecutorProvider;
        this.unusedProvider = backendExecutorProvider;
    }

    @Override
    public Object get() {
        HandlerHolder holder = (HandlerHolder) handlerProvider.get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        Checks2.checkNotNull(executor);
        return new HandlerExecutor(holder, executor);
    }
}
