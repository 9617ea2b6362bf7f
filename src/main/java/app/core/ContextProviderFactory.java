/*
 * Each get() builds a new ContextTiming from the shared default timing and the context taken from
 * the second provider.
 */
package app.core;

import android.content.Context;

public final class ContextProviderFactory implements Provider2 {

    private final DependencyProvider dependency;
    private final DependencyProvider contextProvider;

    @Override
    public final Object get() {
        Timing timing = Defaults.TIMING;
        Checks2.checkNotNull(timing);
        // The cast needs contextProvider to be a ContextProvider, or get() throws
        // ClassCastException.
        Context context = ((ContextProvider) contextProvider).getContext();
        return new ContextTiming(timing, context);
    }

    public ContextProviderFactory(DependencyProvider dependency, DependencyProvider contextProvider) {
        this.dependency = dependency;
        this.contextProvider = contextProvider;
    }
}
