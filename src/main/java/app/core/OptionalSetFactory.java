/*
 * Supplies an empty set when the JSON provider yields null, and otherwise a set holding one
 * ListenerExecutor built from the account and the shared callback executor. The set comes from
 * Collections.emptySet or Collections.singleton, so callers cannot modify it.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class OptionalSetFactory implements Supplier2 {
    private final Provider4 accountProvider;
    private final Provider4 timingProvider;
    private final Provider4 jsonProvider;

    @Override
    public final Object get() {
        final AccountData account = (AccountData) this.accountProvider.get();
        final CallbackExecutorService executor = SharedExecutors.executor;
        // The executor is checked before the JSON is consulted, so the check applies even when the
        // set comes back empty.
        Checks2.checkNotNull(executor);
        final JSONObject json = (JSONObject) this.jsonProvider.get();
        final Set result;
        if (json == null) {
            result = Collections.emptySet();
        } else {
            result = Collections.singleton(new ListenerExecutor(account, executor));
        }
        Checks2.checkNotNull(result);
        return result;
    }

    public OptionalSetFactory(final Provider4 accountProvider, final Provider4 timingProvider, final Provider4 jsonProvider) {
        this.accountProvider = accountProvider;
        this.timingProvider = timingProvider;
        this.jsonProvider = jsonProvider;
    }
}
