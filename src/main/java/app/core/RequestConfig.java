/*
 * Immutable snapshot of a ServiceRequestBuilder's context, ad config, extras and service config.
 * toBuilder makes a new builder from the stored values.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class RequestConfig {
    private final Context context;
    private final AdConfig2 adConfig;
    private final Bundle extras;
    @Nullable
    private final StringPair2 serviceConfig;

    /**
     * Only the context, ad config and extras are copied back. The service config is not set on the
     * new builder.
     */
    final ServiceRequestBuilder toBuilder() {
        ServiceRequestBuilder serviceRequestBuilder = new ServiceRequestBuilder();
        serviceRequestBuilder.setContext(this.context);
        serviceRequestBuilder.setListener(this.adConfig);
        serviceRequestBuilder.setExtras(this.extras);
        return serviceRequestBuilder;
    }

    /**
     * Each field is read through ServiceRequestBuilder's static getters when the config is
     * created.
     */
    RequestConfig(ServiceRequestBuilder serviceRequestBuilder, ConfigSource configSource) {
        this.context = ServiceRequestBuilder.getContext(serviceRequestBuilder);
        this.adConfig = ServiceRequestBuilder.getListener(serviceRequestBuilder);
        this.extras = ServiceRequestBuilder.getExtras(serviceRequestBuilder);
        this.serviceConfig = ServiceRequestBuilder.getConfig(serviceRequestBuilder);
    }

    final Context getContext(Context context) {
        return this.context;
    }

    @Nullable
    final Bundle getExtras() {
        return this.extras;
    }

    @Nullable
    final StringPair2 getServiceConfig() {
        return this.serviceConfig;
    }

    final AdConfig2 getAdConfig() {
        return this.adConfig;
    }
}
