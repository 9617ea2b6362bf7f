/*
 * Builds a fresh OmidSessionManager2 on every get call from four providers, which supply a
 * Context, an AdWebView, an AdResponse and a zzcgv value.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class ServiceFactory10 implements Supplier2 {

    private final Provider4 contextProvider;
    private final Provider4 adWebViewProvider;
    private final Provider4 adResponseProvider;
    private final Provider4 adProvider;

    public ServiceFactory10(Provider4 contextProvider,
                            Provider4 adWebViewProvider,
                            Provider4 adResponseProvider,
                            Provider4 adProvider) {
        this.contextProvider = contextProvider;
        this.adWebViewProvider = adWebViewProvider;
        this.adResponseProvider = adResponseProvider;
        this.adProvider = adProvider;
    }

    @Override
    public final Object get() {
        // Each Provider4 is cast to a concrete provider type, so a different implementation fails
        // with ClassCastException here at get time rather than in the constructor. Values are
        // fetched anew on each call, in constructor-argument order.
        Context context = ((ContextProvider) contextProvider).provide();
        AdWebView adWebView = ((AdWebViewProvider) adWebViewProvider).provide();
        AdResponse adResponse = ((AdResponseProvider) adResponseProvider).provide();
        zzcgv zzcgvVar = ((AdDataProvider) adProvider).provide();
        return new OmidSessionManager2(context, adWebView, adResponse, zzcgvVar);
    }
}
