/*
 * Forwards rewarded-ad load results to an optional listener: success passes the stored ad, failure
 * converts the error to an AdError, and error codes are ignored.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadCallback9 extends RewardedAdLoadCallbackStub {
   private final LifecycleSubjectBase listener;
   private final AdData ad;

   @Override
   public final void onAdFailed(zze error) {
      // With no listener a failure is dropped silently; success below uses the same null check.
      if (this.listener != null) {
         AdError adError = error.é();
         this.listener.onAdFailedToLoad(adError);
      }

   }

   public AdLoadCallback9(LifecycleSubjectBase listener, AdData ad) {
      this.listener = listener;
      this.ad = ad;
   }

   @Override
   public final void onAdLoaded() {
      AdLoadCallback7 callback = this.listener;
      if (callback != null) {
         callback.onAdLoaded(this.ad);
      }

   }

   @Override
   public final void onErrorCode(int code) {
   }
}
