/*
 * Adapts an AdContextProvider to Provider2. Both get and worker delegate every call to
 * provideWorker, and nothing is stored here.
 */
package app.core;

public final class LazyProvider implements Provider2 {
    private final AdContextProvider provider;

    public LazyProvider(AdContextProvider providerCast) {
        this.provider = providerCast;
    }

    @Override
    public final Object get() {
        return this.provider.provideWorker();
    }

    public final Worker worker() {
        return this.provider.provideWorker();
    }
}
