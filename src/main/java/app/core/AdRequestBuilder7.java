/*
 * Chained builder contract: each setter returns the builder, so calls can be strung together, and
 * build() ends the chain with a ComponentProvider.
 */
package app.core;

public interface AdRequestBuilder7 extends Builder {
    AdRequestBuilder7 setSettings(LoadResult loadResult);

    AdRequestBuilder7 setExtras(ViewGroupHolder viewGroupHolder);

    ComponentProvider build();

    AdRequestBuilder7 setRequestInfo(ClockProvider clockProvider);

    AdRequestBuilder7 setListener(ConfigValues configValues);

    AdRequestBuilder7 setCallback(RequestChain requestChain);

    AdRequestBuilder7 setLocation(RequestConfig requestConfig);
}
