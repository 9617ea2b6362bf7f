/*
 * When a load completes, builds a response from the stored request and its settings value, then
 * delivers it to the SignalLogger.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class AdRequestHandler implements AdLoadListener3 {
    private final AdRequest2 adRequest;

    private final Settings3 adConfig;

    private final SignalLogger adListener;

    private final RequestBuilder6 responseFactory;

    public AdRequestHandler(AdRequest2 adRequest, SignalLogger adListener, RequestBuilder6 responseFactory) {
        this.adRequest = adRequest;
        this.adListener = adListener;
        this.responseFactory = responseFactory;
        // Settings are read once here, so adRequest.responseData must be non-null at construction.
        this.adConfig = adRequest.responseData.settings;
    }

    @Override
    public final void onRequestComplete(zze zze) {
        this.adListener.deliver(responseFactory.createResponse(this.adRequest, (String) null, this.adConfig.value));
    }
}
