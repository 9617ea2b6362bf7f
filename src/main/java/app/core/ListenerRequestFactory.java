/*
 * RequestFactoryBase variant that passes every constructor argument to the base class and only
 * changes how the request builder is made.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.Executor;

public final class ListenerRequestFactory extends RequestFactoryBase {
    public ListenerRequestFactory(Context context, Executor executor, AdEvent2 adEvent, ServiceHandle serviceHandle, RequestListener requestListener, AdRequestBuilder3 adRequestBuilder3, zzcgv versionInfo) {
        super(context, executor, adEvent, serviceHandle, requestListener, adRequestBuilder3, versionInfo);
    }

    @Override
    protected final Builder getRequestBuilder(ViewGroupHolder holder, RequestConfig requestConfig, ClockProvider clockProvider) {
        ComponentBuilder componentBuilder = this.factory.createComponent();
        componentBuilder.setRequest(requestConfig);
        componentBuilder.setClock(clockProvider);
        return componentBuilder;
    }
}
