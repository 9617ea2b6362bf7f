/*
 * Supplies a listener set. When the settings provider yields a JSONObject, the account data is
 * wrapped with the shared callback executor in a one-element set. Otherwise an empty set is
 * returned.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class EntrySetProvider implements Supplier2 {
    private final Provider4 accountProvider;
    private final Provider4 timingProvider;
    private final Provider4 settingsProvider;

    @Override
    public final Object get() {
        AccountData accountData = (AccountData) this.accountProvider.get();
        CallbackExecutorService callbackExecutorService = SharedExecutors.executor;
        Checks2.checkNotNull(callbackExecutorService);
        // Null settings yield an immutable empty set. Any non-null JSONObject, even an empty one,
        // yields the singleton.
        Set set = (JSONObject) this.settingsProvider.get() == null ? Collections.emptySet() : Collections.singleton(new ListenerExecutor(accountData, callbackExecutorService));
        Checks2.checkNotNull(set);
        return set;
    }

    public EntrySetProvider(Provider4 accountProvider, Provider4 timingProvider, Provider4 settingsProvider) {
        this.accountProvider = accountProvider;
        this.timingProvider = timingProvider;
        this.settingsProvider = settingsProvider;
    }
}
