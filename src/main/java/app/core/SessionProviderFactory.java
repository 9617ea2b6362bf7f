/*
 * Creates a new Player2 on each call to get, from the SessionProvider supplied by the first
 * provider and the Defaults.EXECUTOR timing, which is null-checked first.
 */
package app.core;

public final class SessionProviderFactory
        implements Provider2 {
    private final DependencyProvider first;
    private final DependencyProvider second;

    @Override
    public final Object get() {
        SessionProvider supplier = (SessionProvider) first.get();
        Timing timing = Defaults.EXECUTOR;
        Checks2.checkNotNull(timing);
        return new Player2(supplier, timing);
    }

    public SessionProviderFactory(DependencyProvider first, DependencyProvider second) {
        this.first = first;
        this.second = second;
    }
}
