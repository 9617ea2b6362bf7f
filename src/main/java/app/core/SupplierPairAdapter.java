/*
 * Supplier that builds a new AsyncConfigTask on each get, pairing the shared timing executor with
 * a LyricsSource from the second provider.
 */
package app.core;

public final class SupplierPairAdapter implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    @Override
    public final Object get() {
        CallbackExecutorService executorService = SharedExecutors.DEFAULT_TIMING;
        // The shared executor goes through Checks2.checkNotNull before it is used.
        Checks2.checkNotNull(executorService);
        // The result is cast, so a provider that returns another type throws ClassCastException.
        LyricsSource lyricsSource = (LyricsSource) secondProvider.get();
        return new AsyncConfigTask(executorService, lyricsSource);
    }

    public SupplierPairAdapter(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
