/*
 * Adapts a custom event's banner callbacks to the mediation load callback: on load, the subclass
 * first gets the banner view through setView, and only then does LoadForwarder.loaded report
 * success and keep the returned callback.
 */
package com.alvatix.admob.adapter;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/** Hands the custom event's loaded banner view to the owner (setView), then reports the banner loaded. */
abstract class BannerAdPresenter extends LoadForwarder<MediationBannerAd> implements CustomEventBannerListener {
  /**
   * The ad object reported to onSuccess, fixed when the presenter is built.
   */
  private final MediationBannerAd ad;

  BannerAdPresenter(MediationAdLoadCallback<MediationBannerAd, MediationAdCallback> callback, MediationBannerAd ad) {
    super(callback);
    this.ad = ad;
  }

  abstract void setView(View view);

  @Override public void onAdLoaded(View view) {
    setView(view);
    loaded(ad);
  }
}
