// Stand-in for the Google Mobile Ads SDK's MediationConfiguration (not rebuilt): one ad network
// setting handed to an Adapter's initialize; the callers read none of it.
package com.google.android.gms.ads.mediation;

public final class MediationConfiguration {
}
