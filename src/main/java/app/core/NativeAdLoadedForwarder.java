/*
 * Adapts native-ad-loaded events by wrapping each AdRequestService in a NativeAdWrapper before
 * passing it to the ua4 listener.
 */
package app.core;

import com.google.android.gms.ads.nativead.ua2.ua4;

public final class NativeAdLoadedForwarder extends NativeAdLoadedListenerBase {
   private final ua4 listener;

   @Override
   public final void onNativeAdLoaded(AdRequestService ad) {
      this.listener.onNativeAdLoaded(new NativeAdWrapper(ad));
   }

   public NativeAdLoadedForwarder(ua4 listener) {
      this.listener = listener;
   }
}
