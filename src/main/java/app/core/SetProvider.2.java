/*
 * Provides a Set by reading a Record from the metrics provider and passing it, with
 * TimingDefaults.DEFAULT, to the static Dispatcher.dispatch; both the timing and the resulting set
 * go through Checks.check.
 */
package app.core;

import java.util.Set;

public final class SetProvider implements ProviderFactory {
    private final Dispatcher dispatcher;
    private final DependencyProvider metrics;
    private final DependencyProvider options;

    public SetProvider(Dispatcher dispatcher, DependencyProvider provider, DependencyProvider provider2) {
        this.dispatcher = dispatcher;
        this.metrics = provider;
        this.options = provider2;
    }

    @Override
    public final Object get() {
        Record record = (Record) this.metrics.get();
        // The timing is always the default constant rather than a value taken from a provider.
        Timing timing = TimingDefaults.DEFAULT;
        Checks.check(timing);
        Set result = Dispatcher.dispatch(record, timing);
        Checks.check(result);
        return result;
    }

}
