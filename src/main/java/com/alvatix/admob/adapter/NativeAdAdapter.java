/*
 * Forwards a custom event's native ad load: the mapper it hands over is reported as the loaded ad,
 * and impressions go to the callback that loaded returned.
 */
package com.alvatix.admob.adapter;

import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

/** Reports the custom event's native-ad mapper loaded, and its impressions. */
class NativeAdAdapter extends LoadForwarder<Object> implements CustomEventNativeListener {
  NativeAdAdapter(MediationAdLoadCallback<Object, MediationAdCallback> callback) {
    super(callback);
  }

  @Override public void onAdLoaded(Object nativeAdMapper) {
    loaded(nativeAdMapper);
  }

  /**
   * An impression before the load succeeded is dropped, because adCallback is still null then.
   */
  @Override public void onAdImpression() {
    if (adCallback != null) adCallback.reportAdImpression();
  }
}
