/*
 * Builds a new SignalBase on each get() from the ad request the wrapped provider supplies. The
 * provider must also be a ProfileSource, or the cast fails.
 */
package app.core;

public final class ProviderFactory9 implements Provider2 {
    private final DependencyProvider provider;

    public ProviderFactory9(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdRequest3 adRequest = ((ProfileSource) provider).getAdRequest();
        return new SignalBase(adRequest);
    }
}
