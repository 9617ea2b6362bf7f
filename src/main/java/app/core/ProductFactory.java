/*
 * Supplier2 that builds a new AdMetadataAdapter on every get, from a name, metadata and config
 * taken from three providers. The providers are cast to NameSource, AdMetadata's source and
 * AdMetadataConfigProvider, so a provider of the wrong type fails with ClassCastException.
 */
package app.core;

public final class ProductFactory implements Supplier2 {
    private final DependencyProvider nameProvider;
    private final DependencyProvider metadataProvider;
    private final DependencyProvider configProvider;

    @Override
    public final Object get() {
        return new AdMetadataAdapter(((NameSource) this.nameProvider).getName(), (AdMetadata) this.metadataProvider.get(), ((AdMetadataConfigProvider) this.configProvider).provideConfig());
    }

    public ProductFactory(DependencyProvider nameProvider, DependencyProvider metadataProvider, DependencyProvider configProvider) {
        this.nameProvider = nameProvider;
        this.metadataProvider = metadataProvider;
        this.configProvider = configProvider;
    }
}
