/*
 * Supplier2 that reads a ConfigReader2 from its provider and wraps it in a new ConfigWrapper on
 * each get().
 */
package app.core;

public final class ProviderWrapper implements Supplier2 {
    private final Provider4 configReaderProvider;

    public ProviderWrapper(Provider4 provider) {
        this.configReaderProvider = provider;
    }

    @Override
    public final Object get() {
        ConfigReader2 configReader2 = (ConfigReader2) this.configReaderProvider.get();

        return new ConfigWrapper(configReader2);
    }
}
