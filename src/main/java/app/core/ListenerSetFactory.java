/*
 * Wraps a set obtained from the provider in a ListenerSetNotifier2, building a new notifier on
 * every get call.
 */
package app.core;

import java.util.Set;

public final class ListenerSetFactory implements Provider2 {
    private final DependencyProvider provider;

    @Override
    public final ListenerSetNotifier2 get() {
        // The provider must really be a SetProvider, or this cast throws ClassCastException.
        Set set = ((SetProvider) this.provider).get();
        return new ListenerSetNotifier2(set);
    }

    public ListenerSetFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    public static ListenerSetNotifier2 create(Set set) {
        return new ListenerSetNotifier2(set);
    }
}
