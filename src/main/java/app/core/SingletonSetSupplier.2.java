/*
 * Each get() reads the provider anew, passes its AdViewBinder to AdViewBinding.provideBinderSet,
 * and checks the returned set with Checks2.checkNotNull before returning it.
 */
package app.core;

import java.util.Set;

public final class SingletonSetSupplier implements Supplier2 {
    @Override
    public final Object get() {
        Set set = AdViewBinding.provideBinderSet((AdViewBinder) this.settingsProvider.get());
        Checks2.checkNotNull(set);
        return set;
    }

    private final AdViewBinding adViewBinding;
    private final Provider4 settingsProvider;

    public SingletonSetSupplier(AdViewBinding adViewBinding, Provider4 settingsProvider) {
        this.adViewBinding = adViewBinding;
        this.settingsProvider = settingsProvider;
    }
}
