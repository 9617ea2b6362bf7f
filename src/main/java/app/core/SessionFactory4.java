/*
 * Builds a new SessionHolder on every get, pairing a fresh SessionBuilder with the SessionConfig
 * from the config provider. That provider must be a ConfigProvider3, or the cast throws.
 */
package app.core;

public final class SessionFactory4 implements Supplier2 {
    private final Provider4 provider;
    private final Provider4 configProvider;

    @Override
    public final Object get() {
        final SessionBuilder instance = new SessionBuilder();
        final ConfigProvider3 provider = (ConfigProvider3) this.configProvider;
        final SessionConfig config = provider.get();

        return new SessionHolder(instance, config);
    }

    public SessionFactory4(final Provider4 provider, final Provider4 configProvider) {
        this.provider = provider;
        this.configProvider = configProvider;
    }
}
