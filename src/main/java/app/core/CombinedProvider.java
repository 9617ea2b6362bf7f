/*
 * Supplier that builds a new RendererEventListener on each get, from a Metrics taken from the
 * first provider and a Tracker taken from the second.
 */
package app.core;

public final class CombinedProvider implements Supplier2 {
    private final Provider4 first;
    private final Provider4 second;

    public CombinedProvider(Provider4 first, Provider4 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final RendererEventListener get() {
        Metrics analyticsManager = (Metrics) this.first.get();
        Tracker monitor = ((TrackerProvider) this.second).get();
        return new RendererEventListener(analyticsManager, monitor);
    }
}
