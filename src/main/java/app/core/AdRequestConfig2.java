/*
 * Holds one request, its response and the adapter class name used for it, all fixed at
 * construction and only read afterwards.
 */
package app.core;

import androidx.annotation.Nullable;

public final class AdRequestConfig2 {

    private final AdRequest2 request;

    private final AdResponse response;

    private final String adapterClassName;

    public AdRequestConfig2(AdRequest2 adRequest2, AdResponse adResponse, @Nullable String str) {
        this.request = adRequest2;
        this.response = adResponse;
        // A null name falls back to a fixed default adapter class, so getAdapterClassName never
        // returns null.
        this.adapterClassName = str == null ? "com.google.ads.mediation.admob.AdMobAdapter" : str;
    }

    public final AdResponse getResponse() {
        return this.response;
    }

    /**
     * Reads through request.parameters, so a null request or parameters object throws
     * NullPointerException here rather than at construction.
     */
    public final Settings3 getSettings() {
        return this.request.parameters.settings;
    }

    public final AdRequest2 getRequest() {
        return this.request;
    }

    public final String getAdapterClassName() {
        return this.adapterClassName;
    }
}
