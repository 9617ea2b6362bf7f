/*
 * Supplier that builds a new ListenerRequestFactory on each get call. It pulls the context,
 * executor, ad event, service handle, py holder and version from its providers, plus a freshly
 * made AdRequestBuilder3. The service-handle and version providers are cast to the concrete types
 * ServiceHandleProvider and AdProvider, so they must be supplied as those types.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.Executor;

public final class ServiceFactory8 implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 adEventProvider;
    private final Provider4 serviceHandleProvider;
    private final Provider4 pyProvider;
    private final Provider4 loggerProvider;
    private final Provider4 versionProvider;

    public ServiceFactory8(Provider4 contextProvider, Provider4 executorProvider, Provider4 adEventProvider, Provider4 serviceHandleProvider, Provider4 pyProvider, Provider4 loggerProvider, Provider4 versionProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.adEventProvider = adEventProvider;
        this.serviceHandleProvider = serviceHandleProvider;
        this.pyProvider = pyProvider;
        this.loggerProvider = loggerProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in constructor order on every call, so each factory gets whatever
        // the providers return at that moment.
        Context context = (Context) this.contextProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        AdEvent2 adEvent2 = (AdEvent2) this.adEventProvider.get();
        // Called through the concrete provider type; a Provider4 of any other type throws
        // ClassCastException here.
        ServiceHandle serviceHandle = ((ServiceHandleProvider) this.serviceHandleProvider).get();
        PyHolder pyHolder = (PyHolder) this.pyProvider.get();
        // A new builder per factory, so factories never share request-builder state.
        AdRequestBuilder3 adRequestBuilder3 = new AdRequestBuilder3();
        // Reads the version through AdProvider.getVersion rather than the generic get.
        zzcgv version = ((AdProvider) this.versionProvider).getVersion();
        return new ListenerRequestFactory(context, executor, adEvent2, serviceHandle, pyHolder, adRequestBuilder3, version);
    }
}
