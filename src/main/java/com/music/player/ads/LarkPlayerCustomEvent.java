/*
 * Native custom event for Google Mobile Ads mediation that loads an ad through AdManager and
 * reports results to the mediation listener. requestNativeAd stores the context and listener,
 * initializes AdManager if needed, then starts a load with loadAdCallback. Load results are posted
 * to the IO dispatcher; a success wraps the ad in a NativeAdWrapper whose events go to listener,
 * and a failure reports error code 2.
 */
package com.music.player.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.ads.base.AdThreadHelper;

import app.core.AdLoadCallback4;
import app.core.AdManager;
import app.core.AdRecord;
import app.core.AdRequestParams;
import kotlinx.coroutines.Dispatchers;

@Keep
public class LarkPlayerCustomEvent implements CustomEventNative {

  private static final String TAG = "LarkPlayerCustomEvent";

  /**
   * Both fields are read by the callbacks below, so requestNativeAd sets them before starting the
   * load.
   */
  private CustomEventNativeListener customEventNativeListener;
  private Context context;

  @Override
  public void requestNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener,
                              String placementId, NativeMediationAdRequest serverParameters, Bundle customEventExtras) {
    this.context = context;
    this.customEventNativeListener = customEventNativeListener;
    // Initialization must come first because loadAd is called right after.
    if (!AdManager.isInitialized()) {
      AdManager.init(context);
    }
    AdManager.loadAd(placementId, new AdRequestParams(), loadAdCallback);
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onDestroy() {
  }

  private final AdLoadCallback4 loadAdCallback = new AdLoadCallback4() {
    @Override
    public void onAdLoaded(String placementId, AlvatixAdModel ad, boolean fromCache) {
      AdThreadHelper.post(Dispatchers.getIO(), () -> handleLoaded(ad));
    }

    @Override
    public void onAdLoadFailed(String placementId, Exception e) {
      AdThreadHelper.post(Dispatchers.getIO(), () -> handleFailed() );
    }

    // Success reaches mediation only when the wrapper calls onAdReady, not at this point.
    private void handleLoaded(AlvatixAdModel ad) {
      // The record and wrapper are not kept in a field here; the listener set on the wrapper is
      // what carries its later events.
      final AdRecord adRecord = new AdRecord(ad);
      final NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(LarkPlayerCustomEvent.this.context, adRecord);
      nativeAdWrapper.setListener(listener);
    }

    private void handleFailed() {
      // Same error code as a wrapper failure, with no detail from the exception.
      customEventNativeListener.onAdFailedToLoad(2);
    }
  };


  /**
   * Shared by every wrapper this event creates, forwarding each wrapper event to the stored
   * mediation listener.
   */
  private final NativeAdWrapper.AdEventListener listener = new NativeAdWrapper.AdEventListener() {
    @Override
    public void onAdClicked(NativeAdWrapper adController, View view) {
      customEventNativeListener.onAdClicked();
      customEventNativeListener.onAdOpened();
      customEventNativeListener.onAdClosed();
    }

    @Override
    public void onAdReady(NativeAdWrapper adController) {
      // The wrapper itself is handed to mediation as the loaded native ad.
      customEventNativeListener.onAdLoaded(adController);
    }

    @Override
    public void onAdFailed(NativeAdWrapper adController) {
      customEventNativeListener.onAdFailedToLoad(2);
    }

    @Override
    public void onAdImpression(NativeAdWrapper impressionData) {
      customEventNativeListener.onAdImpression();
    }
  };
}
