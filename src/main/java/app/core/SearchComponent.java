/*
 * Dagger-style component that injects activity-scoped objects. Builder collects a SearchModule and
 * a ComponentContract; build supplies a default module when none was set and requires the
 * contract. Injecting a SearchActionBarManager asks the contract for an HTTP client on each call
 * and hands it to SearchManagerClientInjector.
 */
package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.music.player.feature.ads.popup.ExitInterstitialPopupFragment;
import com.music.player.module.search.SearchActionBarManager;
import com.music.player.module.search.SearchManagerClientInjector;
import com.music.v4.gui.base.BaseMusicActivity;

public final class SearchComponent implements ActivityComponent {
    private Factory<Marker7> markerFactory;

    private final ComponentContract contract;

    public static Builder builder() {
        return new Builder();
    }

    private SearchComponent(final SearchModule module, final ComponentContract contract) {
        this.contract = contract;
        initialize(module, contract);
    }

    private void initialize(final SearchModule module, final ComponentContract contract) {
        // The factory is a method reference, so provideMarker runs only when the factory is asked
        // for a value.
        this.markerFactory = module::provideMarker;
    }

    @Override
    public void inject(final BaseMusicActivity activity) {

    }

    @Override
    public void inject(final SearchActionBarManager manager) {
        injectManager(manager);
    }

    @Override
    public void inject(final ExitInterstitialPopupFragment fragment) {

    }

    @CanIgnoreReturnValue
    private SearchActionBarManager injectManager(final SearchActionBarManager manager) {
        // checkNotNull throws a NullPointerException with this message if the contract returns
        // null, so a null client never reaches the manager.
        SearchManagerClientInjector.inject(manager,
                dagger.internal.Preconditions.checkNotNull(
                        contract.provideHttpClient(),
                        "Cannot return null from a non-@Nullable component method"));
        return manager;
    }

    public static final class Builder {
        private SearchModule module;
        private ComponentContract contract;

        public ActivityComponent build() {
            // The module is optional and is created with its no-argument constructor when not
            // given.
            if (module == null) {
                module = new SearchModule();
            }
            // The contract has no default; build throws if contract was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(contract, ComponentContract.class);
            return new SearchComponent(module, contract);
        }

        public Builder module(final SearchModule module) {
            // Both setters reject null immediately, so a null can never be stored and later
            // replaced by the default.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public Builder contract(final ComponentContract contract) {
            this.contract = dagger.internal.Preconditions.checkNotNull(contract);
            return this;
        }

        private Builder() {
        }
    }
}
