/*
 * Builds a ClientConfig on each get call from the shared default Timing, passed through
 * Checks2.check, and the handler from the second provider, which is cast to ResultSource and
 * throws if it is not one.
 */
package app.core;

public final class PairProvider implements Provider2 {
    private final DependencyProvider first;
    private final DependencyProvider second;

    public PairProvider(DependencyProvider first, DependencyProvider second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ClientConfig get() {
        Timing timing = Defaults.TIMING;
        Checks2.check(timing);
        AdRequestHandler2 handler = ((ResultSource) this.second).get();
        return new ClientConfig(timing, handler);
    }
}
