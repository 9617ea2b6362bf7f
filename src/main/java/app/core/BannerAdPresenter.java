/*
 * Presents a loaded banner ad: it supplies the ad view, its size and its video controller, and it
 * reports load and display events. notifyLoaded queues an app-info load notification on the
 * executor, then runs the base class handling. onShown forwards to the reporter. computeAdSize
 * prefers a size stored earlier by applyAdSize, so whether applyAdSize has already run changes its
 * result. Without a stored size, it uses the request-derived size unless the request has labels
 * and none of them contains "FirstParty"; in that case it uses the view's current dimensions.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzfek;

import java.util.Iterator;
import java.util.concurrent.Executor;

final class BannerAdPresenter extends Result2 {
   private final AdSize2 adSize;
   private final Executor executor;
   private final ImmutableSetHolder reporter;
   private final NativeAdAssets2 adLoader;
   private final Context context;
   private final ControllerSupplier loader;
   private final AdManagerSupplier requestSource;
   private final View adView;
   @Nullable
   private final OverlayListener publisherView;
   /**
    * This stays null until applyAdSize runs with a container and a publisher view; once set,
    * computeAdSize always returns it first.
    */
   private zzq currentAdSize;

   BannerAdPresenter(AdContext adContext, Context context, AdSize2 adSize, View adView, @Nullable OverlayListener publisherView, ControllerSupplier loader, NativeAdAssets2 adLoader, ImmutableSetHolder reporter, AdManagerSupplier requestSource, Executor executor) {
      super(adContext);
      this.context = context;
      this.adView = adView;
      this.publisherView = publisherView;
      this.adSize = adSize;
      this.loader = loader;
      this.adLoader = adLoader;
      this.reporter = reporter;
      this.requestSource = requestSource;
      this.executor = executor;
   }

   @Override
   public final void notifyLoaded() {
      BannerAdPresenter presenter = this;
      // The remote notifyAdLoad call runs on the executor, and a RemoteException from it is logged
      // and dropped.
      this.executor.execute(() -> {
         if (presenter.adLoader.getAppInfo() != null) {
            try {
               presenter.adLoader.getAppInfo().notifyAdLoad((AdManagerInterface)presenter.requestSource.get(), RemoteObjects.wrap(presenter.context));
            } catch (RemoteException e) {
               AdLog.logErrorWithException("RemoteException when notifyAdLoad is called", e);
            }
         }

      });
      // The base notification is not ordered after the queued notifyAdLoad call.
      super.notifyLoaded();
   }

   @Override
   public final View getView() {
      return this.adView;
   }

   /**
    * A zzfek from the loader is reported as null, so callers must handle a missing controller.
    */
   @Override
   @Nullable
   public final RemoteVideoController getVideoController() {
      try {
         return this.loader.getVideoController();
      } catch (zzfek e) {
         return null;
      }
   }

   @Override
   public final AdSize2 getAdSize() {
      return this.adSize;
   }

   @Override
   public final int getAdCount() {
      // Returns 0 only when the primary flag is on, the request sets shouldCheck and the secondary
      // flag is off; in every other case the configured slot count is returned.
      ConfigKey key = ConfigKeys.PRIMARY_FLAG;
      if (((Boolean) SettingsManager.getInstance().getValue(key)).booleanValue() && this.request.shouldCheck) {
         key = ConfigKeys.SECONDARY_FLAG;
         if (!((Boolean)SettingsManager.getInstance().getValue(key)).booleanValue()) {
            return 0;
         }
      }

      return this.adInfo.config.slot.count;
   }

   @Override
   public final AdSize2 computeAdSize() {
      if (this.currentAdSize != null) {
         return AdSizeFactory.fromZzq(this.currentAdSize);
      } else {
         // With labels, the loop searches for one containing "FirstParty". Finding one falls
         // through to the request-based size, while running out of labels returns the view's
         // current width and height. Without labels, the request-based size is used directly.
         if (this.request.hasLabels) {
            Iterator iterator = this.request.labels.iterator();

            String label;
            do {
               if (!iterator.hasNext()) {
                  return new AdSize2(this.adView.getWidth(), this.adView.getHeight(), false);
               }

               label = (String)iterator.next();
            } while(label == null || !label.contains("FirstParty"));
         }

         return AdSizeFactory.fromRequest(this.request.adRequestInfo, this.adSize);
      }
   }

   @Override
   public final void applyAdSize(ViewGroup container, zzq adSizeParcel) {
      // Nothing happens unless both the container and publisherView are present, and in that case
      // currentAdSize stays as it was.
      if (container != null && this.publisherView != null) {
         this.publisherView.setAdSize(AdSizeConverter.fromZzq(adSizeParcel));
         container.setMinimumHeight(adSizeParcel.Ë);
         container.setMinimumWidth(adSizeParcel.Î);
         this.currentAdSize = adSizeParcel;
      }

   }

   /**
    * Each call forwards one report to the reporter.
    */
   @Override
   public final void onShown() {
      this.reporter.report();
   }
}
