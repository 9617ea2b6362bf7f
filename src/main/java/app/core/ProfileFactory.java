/*
 * Supplier that builds a new ProfileConfig on every get() call from five providers. The first,
 * second and fourth are cast to ProfileSource, NameSource and SettingsSource and queried. The
 * third and fifth are read through get() as ClockInfo and String.
 */
package app.core;

public final class ProfileFactory implements Supplier2 {
    private final Provider4 profileSourceProvider;
    private final Provider4 nameSourceProvider;
    private final Provider4 clockInfoProvider;
    private final Provider4 settingsSourceProvider;
    private final Provider4 stringProvider;

    public ProfileFactory(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5) {
        this.profileSourceProvider = provider;
        this.nameSourceProvider = provider2;
        this.clockInfoProvider = provider3;
        this.settingsSourceProvider = provider4;
        this.stringProvider = provider5;
    }

    @Override
    public final ProfileConfig get() {
        // Each provider is cast to its expected type, so passing them in another constructor order
        // fails with a ClassCastException here.
        return new ProfileConfig(((ProfileSource) this.profileSourceProvider).getResponse(), ((NameSource) this.nameSourceProvider).getName(), (ClockInfo) this.clockInfoProvider.get(), ((SettingsSource) this.settingsSourceProvider).getSettings(), (String) this.stringProvider.get());
    }
}
