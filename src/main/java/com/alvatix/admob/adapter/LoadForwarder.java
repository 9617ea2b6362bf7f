package com.alvatix.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

/**
 * Passes what an older custom event reports to the newer mediation callbacks: the loaded ad to the
 * load callback, and the ad's later events to the callback that load returned.
 */
abstract class LoadForwarder<A> implements CustomEventListener {
  private final MediationAdLoadCallback<A, MediationAdCallback> loadCallback;
  MediationAdCallback adCallback;

  LoadForwarder(MediationAdLoadCallback<A, MediationAdCallback> loadCallback) {
    this.loadCallback = loadCallback;
  }

  void loaded(A ad) {
    adCallback = loadCallback.onSuccess(ad);
  }

  @Override public void onAdFailedToLoad(int errorCode) {
    loadCallback.onFailure(new AdError(errorCode, "Custom event failed to load", AdError.UNDEFINED_DOMAIN));
  }

  @Override public void onAdFailedToLoad(AdError error) {
    loadCallback.onFailure(error);
  }

  @Override public void onAdClicked() {
    if (adCallback != null) adCallback.reportAdClicked();
  }

  @Override public void onAdOpened() {
    if (adCallback != null) adCallback.onAdOpened();
  }

  @Override public void onAdClosed() {
    if (adCallback != null) adCallback.onAdClosed();
  }

  @Override public void onAdLeftApplication() {
    if (adCallback != null) adCallback.onAdLeftApplication();
  }
}
