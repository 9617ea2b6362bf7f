/*
 * Factory whose get checks Defaults.timing with Checks2.verify and wraps it in a new
 * TimingProvider. get never uses the injected dependency provider.
 */
package app.core;

public final class ValueProviderFactory implements Factory {
    private final DependencyProvider dependencyProvider;
    public ValueProviderFactory(DependencyProvider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
    @Override
    public final Object get() {
        Timing timing = Defaults.timing;
        Checks2.verify(timing);
        return new TimingProvider(timing);
    }
}
