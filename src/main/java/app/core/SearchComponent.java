package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.music.player.feature.ads.popup.ExitInterstitialPopupFragment;
import com.music.player.module.search.SearchActionBarManager;
import com.music.player.module.search.SearchManagerClientInjector;
import com.music.v4.gui.base.BaseMusicActivity;

/**
 * Created only through Builder; the contract supplies the search manager that is injected into
 * SearchActionBarManager.
 */
public final class SearchComponent implements ActivityComponent {
    private Factory<Marker7> markerFactory;

    private final ComponentContract contract;

    public static Builder builder() {
        return new Builder();
    }

    private SearchComponent(final ModuleRegistry module, final ComponentContract contract) {
        this.contract = contract;
        initialize(module, contract);
    }

    private void initialize(final ModuleRegistry module, final ComponentContract contract) {
        this.markerFactory = ProviderUtils.provider(ModuleFactory.create(module));
    }

    /**
     * Nothing is injected into BaseMusicActivity.
     */
    @Override
    public void inject(final BaseMusicActivity activity) {

    }

    @Override
    public void inject(final SearchActionBarManager manager) {
        injectManager(manager);
    }

    /**
     * Nothing is injected into ExitInterstitialPopupFragment.
     */
    @Override
    public void inject(final ExitInterstitialPopupFragment fragment) {

    }

    @CanIgnoreReturnValue
    private SearchActionBarManager injectManager(final SearchActionBarManager manager) {
        // A null search manager from the contract is rejected with this message instead of being
        // injected.
        SearchManagerClientInjector.inject(manager,
                Preconditions22.checkNotNullWithMessage(
                        contract.getSearchManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return manager;
    }

    public static final class Builder {
        private ModuleRegistry module;
        private ComponentContract contract;

        public ActivityComponent build() {
            // The module is optional and defaults to a new ModuleRegistry; the contract is
            // required.
            if (module == null) {
                module = new ModuleRegistry();
            }
            Preconditions22.checkBuilderRequirement(contract, ComponentContract.class);
            return new SearchComponent(module, contract);
        }

        public Builder module(final ModuleRegistry module) {
            // Null is rejected at set time.
            this.module = Preconditions22.checkNotNull(module);
            return this;
        }

        public Builder contract(final ComponentContract contract) {
            this.contract = Preconditions22.checkNotNull(contract);
            return this;
        }

        private Builder() {
        }
    }
}
