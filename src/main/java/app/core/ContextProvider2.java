/*
 * Builds a new ContextualClient on each get call from the Context given by the first provider and
 * the AdLoader5 given by the second; either cast throws if a provider yields another type.
 */
package app.core;

import android.content.Context;

public final class ContextProvider2 implements Provider2 {
    private final DependencyProvider first;
    private final DependencyProvider second;

    public ContextProvider2(DependencyProvider first, DependencyProvider second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ContextualClient get() {
        Context context = (Context) this.first.get();
        AdLoader5 adLoader = (AdLoader5) this.second.get();
        return new ContextualClient(context, adLoader);
    }
}
