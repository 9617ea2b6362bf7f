/*
 * Supplies a set of Player2 objects for injection: when the JSON provider yields null the set is
 * empty, otherwise it holds one Player2 built from the account data and the default timing.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class JsonSetProvider implements Provider2 {
    private final DependencyProvider accountDataProvider;
    private final DependencyProvider jsonProvider;
    private final DependencyProvider timingProvider;

    @Override
    public final Object get() {
        AccountData accountData = (AccountData) accountDataProvider.get();
        Timing adIdProvider = Defaults.TIMING;
        Checks2.checkNotNull(adIdProvider);
        JSONObject json = (JSONObject) jsonProvider.get();
        // The JSON object itself is only tested for null and never passed on; both possible
        // returned sets are immutable.
        Set<Player2> singleton = json == null ? Collections.emptySet() : Collections.singleton(new Player2(accountData, adIdProvider));
        Checks2.checkNotNull(singleton);
        return singleton;
    }

    public JsonSetProvider(DependencyProvider accountDataProvider, DependencyProvider adIdProvider, DependencyProvider jsonProvider) {
        this.accountDataProvider = accountDataProvider;
        this.timingProvider = adIdProvider;
        this.jsonProvider = jsonProvider;
    }
}
