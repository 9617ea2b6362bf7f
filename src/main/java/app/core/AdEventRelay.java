/*
 * Fans ad lifecycle callbacks out to up to seven listener slots, each held in its own
 * AtomicReference. Each callback reaches only certain slots, through ListenerDispatcher.dispatch,
 * either with a lambda that casts the stored listener to the expected interface or with an action
 * object that carries the event data. The setters replace a slot's listener at any time,
 * independently of the callbacks that read it. onAdLoaded also reads the injected config before it
 * notifies anyone.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;

import java.util.concurrent.atomic.AtomicReference;

public final class AdEventRelay extends AdListenerBase implements Disposable, AdLoadListener3, AdLoadListener2, AdEventListener3, AdListener, AdEventCallback, EventCallbackProvider {

   /**
    * Holds the listener from setDelegate. Only onAdStarted reads it, casting it to AdListenerBase.
    */
   private final AtomicReference delegateRef = new AtomicReference();
   /**
    * Set by setInterstitialListener. Read by dispose and onAdFailedToLoad.
    */
   private final AtomicReference interstitialRef = new AtomicReference();
   /**
    * Holds the RewardedAdCallback from setBannerListener. It is read by onAdLoaded, onAdClicked,
    * dispatchRequest, onAdEvent and onAdStopped.
    */
   private final AtomicReference bannerRef = new AtomicReference();
   /**
    * Set by the deprecated setNativeListener. Most callbacks read it, so a listener here sees the
    * widest range of events.
    */
   private final AtomicReference nativeRef = new AtomicReference();
   /**
    * Read only by dispatchRequest.
    */
   private final AtomicReference appOpenRef = new AtomicReference();
   /**
    * Set by the deprecated setVideoListener and read only by dispatchRequest through
    * DataRequestAction.
    */
   private final AtomicReference dataRef = new AtomicReference();
   /**
    * Set by setEventListener. onAppEvent is its only reader.
    */
   private final AtomicReference eventRef = new AtomicReference();
   private final ConfigReader2 config;

   public AdEventRelay(ConfigReader2 config) {
      this.config = config;
   }

   @Override
   public final void onAdLoaded() {
      // The config is read before any listener is notified, and its result is discarded.
      this.config.read();
      ListenerDispatcher.dispatch(this.bannerRef, (listener) -> {
         ((RewardedAdCallback) listener).onAdLoaded();
      });
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).onAdLoaded();
      });
   }

   @Override
   public final void dispose() {
      ListenerDispatcher.dispatch(this.interstitialRef, (listener) -> {
         ((InterstitialListener) listener).onDispose();
      });
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).onDispose();
      });
   }

   @Override
   public final void onAdClicked() {
      ListenerDispatcher.dispatch(this.bannerRef, (listener) -> {
         ((RewardedAdCallback) listener).onAdClicked();
      });
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).onAdClicked();
      });
      // The banner callback is notified twice per click: onAdClicked before the native listener
      // and afterAdClicked after it.
      ListenerDispatcher.dispatch(this.bannerRef, (listener) -> {
         ((RewardedAdCallback) listener).afterAdClicked();
      });
   }

   @Override
   public final void dispatchRequest(AdRequestInfo request, String adUnitId, String adUnitType) {
      // Each request fans out in order: banner, app-open, native, data. Only the app-open and data
      // actions also receive the ad unit id and type.
      ListenerDispatcher.dispatch(this.bannerRef, new BannerRequestAction(request));
      ListenerDispatcher.dispatch(this.appOpenRef, new AppOpenRequestAction(request, adUnitId, adUnitType));
      ListenerDispatcher.dispatch(this.nativeRef, new NativeRequestAction(request));
      ListenerDispatcher.dispatch(this.dataRef, new DataRequestAction(request, adUnitId, adUnitType));
   }

   @Override
   public final void onAdFailedToLoad(zze error) {
      // The code is read once and shared by both code-based actions. The interstitial slot gets
      // two dispatches, first with the whole error and then with its code alone.
      int errorCode = error.É;
      ListenerDispatcher.dispatch(this.interstitialRef, new InterstitialFailureAction(error));
      ListenerDispatcher.dispatch(this.interstitialRef, new InterstitialErrorCodeAction(errorCode));
      ListenerDispatcher.dispatch(this.nativeRef, new NativeErrorCodeAction(errorCode));
   }

   @Override
   public final void onAdEvent(zze error) {
      // Only the banner slot sees these errors, first as a failure action and then as an event
      // action.
      ListenerDispatcher.dispatch(this.bannerRef, new BannerFailureAction(error));
      ListenerDispatcher.dispatch(this.bannerRef, new BannerEventAction(error));
   }

   @Override
   public final void zzr() {
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).handleEvent();
      });
   }

   @Override
   public final void onAdImpression() {
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).onAdImpression();
      });
   }

   // Not supported by this relay; always throws.
   @Override
   public final void setEventCallback(AdEventCallback callback) {
      throw null;
   }

   @Override
   public final void onAdStarted() {
      ListenerDispatcher.dispatch(this.delegateRef, (listener) -> {
         ((AdListenerBase) listener).onAdStarted();
      });
   }

   @Override
   public final void onAppEvent(@NonNull zzs appEvent) {
      // The app event is wrapped in AdSizeWrapper before it reaches the event slot.
      ListenerDispatcher.dispatch(this.eventRef, new AdSizeWrapper(appEvent));
   }

   @Override
   public final void onAdCompleted() {
      ListenerDispatcher.dispatch(this.nativeRef, (listener) -> {
         ((NativeListener) listener).zzh();
      });
   }

   public final void setDelegate(AdListenerBase delegate) {
      this.delegateRef.set(delegate);
   }

   @Override
   public final void onAdStopped() {
      ListenerDispatcher.dispatch(this.bannerRef, (listener) -> {
         ((RewardedAdCallback) listener).onAdStopped();
      });
   }

   public final void setEventListener(Listener2 listener) {
      this.eventRef.set(listener);
   }

   public final void setBannerListener(RewardedAdCallback listener) {
      this.bannerRef.set(listener);
   }

   public final void setInterstitialListener(InterstitialListener listener) {
      this.interstitialRef.set(listener);
   }

   @Deprecated
   public final void setNativeListener(NativeListener listener) {
      this.nativeRef.set(listener);
   }

   @Deprecated
   public final void setVideoListener(VideoListener listener) {
      this.dataRef.set(listener);
   }

   public final void setAppOpenListener(AppOpenListener listener) {
      this.appOpenRef.set(listener);
   }

}
