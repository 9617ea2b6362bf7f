/*
 * Forwards a custom event's interstitial load to the mediation load callback: onAdLoaded passes
 * the ad fixed at construction to LoadForwarder.loaded, whose returned callback then receives
 * clicks, opens and closes.
 */
package com.alvatix.admob.adapter;

import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/** Reports the owner interstitial loaded when the custom event has loaded it. */
class InterstitialAdAdapter extends LoadForwarder<MediationInterstitialAd> implements CustomEventInterstitialListener {
  private final MediationInterstitialAd ad;

  InterstitialAdAdapter(MediationAdLoadCallback<MediationInterstitialAd, MediationAdCallback> callback,
      MediationInterstitialAd ad) {
    super(callback);
    this.ad = ad;
  }

  /**
   * Failures arrive through LoadForwarder's onAdFailedToLoad instead.
   */
  @Override public void onAdLoaded() {
    loaded(ad);
  }
}
