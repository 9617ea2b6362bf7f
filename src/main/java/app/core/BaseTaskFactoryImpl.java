/*
 * Builds and starts a load. A fresh loader builder from the event gets an ad listener made by the
 * shared request builder, and the clock and config values become its native and video options. The
 * built loader then creates a request, which loads with its own parameters.
 */
package app.core;

import android.os.Bundle;

public final class BaseTaskFactoryImpl extends BaseTaskFactory {
    private final AdEvent2 adEvent;
    private final ServiceRequestBuilder requestBuilder;
    private final ConfigValues configValues;
    private final ClockProvider clockProvider;

    @Override
    protected final FutureResult create(AdConfig2 config, Bundle options) {
        AdLoaderBuilder adLoaderBuilder = adEvent.newBuilder();
        // The same request builder is reused on every call, so each call overwrites its listener
        // and extras before it is built.
        ServiceRequestBuilder serviceRequestBuilder = requestBuilder;
        serviceRequestBuilder.setListener(config);
        serviceRequestBuilder.setExtras(options);
        adLoaderBuilder.withAdListener(serviceRequestBuilder.build());
        adLoaderBuilder.withNativeAdOptions(clockProvider);
        adLoaderBuilder.withVideoOptions(configValues);
        Request3 request = adLoaderBuilder.build().create();
        return request.load(request.getParams());
    }

    public BaseTaskFactoryImpl(AdEvent2 adEvent, ServiceRequestBuilder requestBuilder, ConfigValues configValues, ClockProvider clockProvider) {
        this.adEvent = adEvent;
        this.requestBuilder = requestBuilder;
        this.configValues = configValues;
        this.clockProvider = clockProvider;
    }
}
