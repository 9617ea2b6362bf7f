/*
 * Fluent builder contract: each with-method stores a setting and returns the builder, and build()
 * produces the loader.
 */
package app.core;

public interface AdLoaderBuilder extends Builder
{
    AdLoaderBuilder withAdListener(RequestConfig requestConfig);

    AdLoaderBuilder withNativeAdOptions(ClockProvider clockProvider);

    AdLoaderBuilder withVideoOptions(ConfigValues configValues);

    AdLoader5 build();
}
