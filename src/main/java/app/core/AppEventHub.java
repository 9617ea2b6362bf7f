/*
 * Fans ad lifecycle callbacks out to five listener slots, each held in an AtomicReference and
 * invoked through CallbackDispatcher.dispatch. App events wait in a bounded queue until two things
 * have happened: an app-event listener has been set, and dispose has signalled that the ad is
 * ready. The flush then delivers the queue and switches to direct delivery. onRequest re-arms
 * queueing for the next load, and an ad error drops whatever is queued. The synchronized methods
 * keep queueing and flushing from interleaving.
 */
package app.core;

import android.annotation.TargetApi;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzcbc;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class AppEventHub implements AdEventListener7, Disposable, AdLoadListener3, AdLoadListener, AdClickListener, AdLoadListener2, AdListener, AppEventReceiver, AdEventListener3, AdStateListener {
   /**
    * Optional; when it is null, a dropped app event produces only the warning.
    */
   @Nullable
   private final Listener3 gmsLogger;
   private final AtomicReference adListener = new AtomicReference();
   private final AtomicReference appEventListener = new AtomicReference();
   private final AtomicReference adMetadataListener = new AtomicReference();
   private final AtomicReference videoListener = new AtomicReference();
   private final AtomicReference rewardListener = new AtomicReference();
   @VisibleForTesting
   final BlockingQueue pendingAppEvents;
   /**
    * True while app events must be queued; false once they may go straight to the listener.
    */
   private final AtomicBoolean canDispatch = new AtomicBoolean(true);
   /**
    * Set once setAppEventListener runs; this is one of the two conditions for flushing.
    */
   private final AtomicBoolean appReady = new AtomicBoolean(false);
   /**
    * Set by dispose and cleared by onRequest; this is the other flushing condition.
    */
   private final AtomicBoolean adReady = new AtomicBoolean(false);

   @TargetApi(5)
   private final void flushPendingEvents() {
      // Both flags must be set, so whichever of setAppEventListener and dispose runs second
      // performs the flush.
      if(this.appReady.get() && this.adReady.get()) {
         Iterator iterator = this.pendingAppEvents.iterator();

         while(iterator.hasNext()) {
            Pair event = (Pair)iterator.next();
            CallbackDispatcher.dispatch(this.appEventListener, new QueuedAppEventCallback(event));
         }

         // Clearing the queue after the loop and turning canDispatch off means later events bypass
         // the queue until onRequest turns it back on.
         this.pendingAppEvents.clear();
         this.canDispatch.set(false);
      }

   }

   @Override
   public final void onAdClicked() {
      ConfigKey key = ConfigKeys.CLICK_EVENTS_ENABLED;
      // Clicks are reported here only when CLICK_EVENTS_ENABLED is false. When it is true,
      // onAdLeftApplication reports them instead, so the one setting picks one source.
      if(!((Boolean)SettingsManager.getInstance().get(key)).booleanValue()) {
         CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdClicked());
      }

   }

   @Override
   public final void onRequest(AdRequest2 request) {
      // A new request reopens queueing and withdraws readiness, so app events wait for the next
      // dispose.
      this.canDispatch.set(true);
      this.adReady.set(false);
   }

   @Override
   public final void onAdOpened() {
      CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdOpened());
      CallbackDispatcher.dispatch(this.rewardListener, listener -> ((RewardListener)listener).onOpened());
   }

   @Override
   public final synchronized void dispose() {
      // Readiness is announced to the ad and video listeners before the ad is marked ready and the
      // flush is attempted.
      CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdReady());
      CallbackDispatcher.dispatch(this.videoListener, listener -> ((AdCallback2)listener).onAdReady());
      this.adReady.set(true);
      this.flushPendingEvents();
   }

   @Override
   public final void onAdClosed() {
      CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdClosed());
      // The reward listener hears both onClosed and onDismissed, in that order.
      CallbackDispatcher.dispatch(this.rewardListener, listener -> ((RewardListener)listener).onClosed());
      CallbackDispatcher.dispatch(this.rewardListener, listener -> ((RewardListener)listener).onDismissed());
   }

   @Override
   public final void onAdLeftApplication() {
      ConfigKey key = ConfigKeys.CLICK_EVENTS_ENABLED;
      if(((Boolean)SettingsManager.getInstance().get(key)).booleanValue()) {
         CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdClicked());
      }

      CallbackDispatcher.dispatch(this.rewardListener, listener -> ((RewardListener)listener).onLeftApplication());
   }

   @Override
   public final void onAdEvent(zze error) {
      // The error goes to the ad listener twice, through two callback types, and then to the video
      // listener.
      CallbackDispatcher.dispatch(this.adListener, new AdFailureCallback(error));
      CallbackDispatcher.dispatch(this.adListener, new AdErrorCallback(error));
      CallbackDispatcher.dispatch(this.videoListener, new VideoErrorCallback(error));
      // Queued app events are discarded, and later ones are dispatched directly.
      this.canDispatch.set(false);
      this.pendingAppEvents.clear();
   }

   public final synchronized void setAppEventListener(AppEventListener listener) {
      this.appEventListener.set(listener);
      // Setting the listener counts as the app side being ready, even if the ad is not ready yet.
      this.appReady.set(true);
      this.flushPendingEvents();
   }

   @Override
   @TargetApi(5)
   public final synchronized void onAppEvent(String name, String data) {
      if(this.canDispatch.get()) {
         // offer never blocks; a false result means the queue was at capacity and this event is
         // lost.
         boolean queued = this.pendingAppEvents.offer(new Pair(name, data));
         if(!queued) {
            AdLog.logWarning("The queue for app events is full, dropping the new event.");
            Listener3 logger = this.gmsLogger;
            if(logger != null) {
               // The dropped event's name and data are reported under dae_name and dae_data.
               ActionEvent event = ActionEvent.of("dae_action");
               event.put("dae_name", name);
               event.put("dae_data", data);
               logger.onEvent(event);
            }
         }
      } else {
         // Outside the queueing window, events are delivered at once.
         CallbackDispatcher.dispatch(this.appEventListener, new StringPairCallback(name, data));
      }

   }

   @Override
   public final void zzr() {
   }

   public final synchronized AdEventListener4 getAdListener() {
      return (AdEventListener4)this.adListener.get();
   }

   @Override
   public final void onVideoPause() {
   }

   public final synchronized AppEventListener getAppEventListener() {
      return (AppEventListener)this.appEventListener.get();
   }

   public final void setAdListener(AdEventListener4 listener) {
      this.adListener.set(listener);
   }

   @Override
   public final void onError(@NonNull zzs metadata) {
      CallbackDispatcher.dispatch(this.adMetadataListener, new AdRequestForwarder(metadata));
   }

   @Override
   public final void onAdLoaded() {
      CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).onAdLoaded());
   }

   @Override
   public final void onAdImpression() {
      CallbackDispatcher.dispatch(this.adListener, listener -> ((AdEventListener4)listener).zzh());
   }

   public final void setVideoListener(AdCallback2 listener) {
      this.videoListener.set(listener);
   }

   @Override
   public final void onEvent(EventPayload payload, String first, String second) {
   }

   @Override
   public final void onResponse(zzcbc response) {
   }

   public final void setAdMetadataListener(Listener2 listener) {
      this.adMetadataListener.set(listener);
   }

   public final void setRewardListener(RewardListener listener) {
      this.rewardListener.set(listener);
   }

   @Override
   public final void onRewardEvent(zze error) {
      CallbackDispatcher.dispatch(this.rewardListener, new RewardErrorCallback(error));
   }

   public AppEventHub(@Nullable Listener3 logger) {
      ConfigKey key = ConfigKeys.APP_EVENT_QUEUE_SIZE;
      int capacity = ((Integer)SettingsManager.getInstance().get(key)).intValue();
      // A capacity below 1 makes ArrayBlockingQueue throw IllegalArgumentException here.
      this.pendingAppEvents = new ArrayBlockingQueue(capacity);
      this.gmsLogger = logger;
   }
}
