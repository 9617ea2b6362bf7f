// Stand-in for the Google Mobile Ads SDK's MediationBannerAd (not rebuilt): a loaded banner's view.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
