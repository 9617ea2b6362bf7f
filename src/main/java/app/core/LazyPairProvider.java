/*
 * Supplier that builds a new ListenerExecutor on each get, pairing the PrimaryConfig from the
 * first provider with the shared background timing.
 */
package app.core;

public final class LazyPairProvider implements Supplier2 {
    private final Provider4 first;
    private final Provider4 second;

    @Override
    public final Object get() {
        PrimaryConfig config = (PrimaryConfig) this.first.get();
        Timing timing = Defaults.BACKGROUND;
        // Fails fast if the shared background timing is null, before it reaches the executor.
        Checks2.checkNotNull(timing);
        return new ListenerExecutor(config, timing);
    }

    public LazyPairProvider(Provider4 first, Provider4 second) {
        this.first = first;
        this.second = second;
    }
}
