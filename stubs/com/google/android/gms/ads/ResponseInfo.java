// Stand-in for the Google Mobile Ads SDK's ResponseInfo (not rebuilt): which adapter filled the
// placeholder ad: always the SDK's own AdMob adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    static ResponseInfo placeholder() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adapter=" + adapterClassName + "}";
    }
}
