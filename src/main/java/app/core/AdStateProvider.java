/*
 * Wraps whatever AdRequest2 its provider yields in a new SignalSink on every get() call; any other
 * value throws ClassCastException.
 */
package app.core;

public final class AdStateProvider implements Provider2 {

    private final DependencyProvider provider;

    public AdStateProvider(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdRequest2 request = (AdRequest2) this.provider.get();
        return new SignalSink(request);
    }
}
