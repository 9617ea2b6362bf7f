/*
 * Supplies a set of listener executors. get() first pulls the token, context and encoder map from
 * their providers, each cast to its concrete provider type, and null-checks the shared default
 * executor. Because the flag is read after that, these providers run even when the result is
 * empty. With ENABLED_FLAG on, a ListenerSet over the context receives a TagConsumer for the token
 * and is wrapped with the map in a TagMapAdapter. That adapter then runs on the shared executor.
 * The returned set is immutable either way.
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Provides a set with one ListenerExecutor when the flag is enabled, otherwise an empty set. */
public final class SetProvider implements Supplier2 {
    private final Provider4 stringProvider;
    private final Provider4 contextProvider;
    private final Provider4 unusedProvider;
    private final Provider4 mapProvider;

    public SetProvider(
            Provider4 stringProvider,
            Provider4 contextProvider,
            Provider4 unusedProvider,
            Provider4 mapProvider) {
        this.stringProvider = stringProvider;
        this.contextProvider = contextProvider;
        this.unusedProvider = unusedProvider;
        this.mapProvider = mapProvider;
    }

    @Override
    public Object get() {
        String value = ((TokenProvider3) stringProvider).get();
        Context context = ((ContextProvider4) contextProvider).get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        Checks2.checkNotNull(executor);
        Map encoderConfig = ((MapFieldBuilder) mapProvider).get();
        Set set;
        if ((Boolean) ServiceHolder3.getInstance()
                .getValue(FlagKeys.ENABLED_FLAG)) {
            ListenerSet listeners = new ListenerSet(new ContextAdapter(context));
            listeners.add(new TagConsumer(value));
            TagMapAdapter adapter =
                    new TagMapAdapter(listeners, encoderConfig);
            set = Collections.singleton(new ListenerExecutor(adapter, executor));
        } else {
            set = Collections.emptySet();
        }
        Checks2.checkNotNull(set);
        return set;
    }
}
