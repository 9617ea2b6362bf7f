/*
 * Supplier that returns a one-element set holding a new Player2, built from the provider's
 * SettingsContainer with Defaults.ASYNC.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetProvider implements Supplier2 {

    private final AdViewBinding adViewBinding;
    private final Provider4 provider;

    public SingletonSetProvider(AdViewBinding adViewBinding, Provider4 provider) {
        this.adViewBinding = adViewBinding;
        this.provider = provider;
    }

    @Override
    public Object get() {
        SettingsContainer container = (SettingsContainer) provider.get();
        // Collections.singleton returns an immutable set, so callers cannot add to or remove from
        // it.
        Set set = Collections.singleton(new Player2(container, Defaults.ASYNC));
        Checks2.checkNotNull(set);
        return set;
    }
}
