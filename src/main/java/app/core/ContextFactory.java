/*
 * Builds a new ComponentHolder on each get call from the two providers' current values, cast to
 * Context and ComponentProvider.
 */
package app.core;

import android.content.Context;

public final class ContextFactory implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 componentProvider;

    public ContextFactory(Provider4 contextProvider, Provider4 componentProvider) {
        this.contextProvider = contextProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final ComponentHolder get() {
        return new ComponentHolder((Context) contextProvider.get(), (ComponentProvider) componentProvider.get());
    }
}
