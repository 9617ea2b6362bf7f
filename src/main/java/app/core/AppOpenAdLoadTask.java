/*
 * Runnable that captures everything needed to load an app-open ad. When run, it builds an
 * AppOpenAdLoader from those values and starts the load, reporting an IllegalStateException
 * through ErrorReporter under "AppOpenAd.load" instead of rethrowing it.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadTask implements Runnable {
   public final Context context;
   public final String adUnitId;
   public final AdRequest request;
   public final int orientation;
   public final AppOpenAd.AppOpenAdLoadCallback callback;

   public AppOpenAdLoadTask(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback callback) {
      this.context = context;
      this.adUnitId = adUnitId;
      this.request = request;
      this.orientation = orientation;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Context context = this.context;
      String adUnitId = this.adUnitId;
      AdRequest request = this.request;
      int orientation = this.orientation;
      AppOpenAd.AppOpenAdLoadCallback callback = this.callback;

      // The try covers both the loader's constructor and load, so a failure in either is reported;
      // other exception types propagate to whatever thread runs this task.
      try {
         new AppOpenAdLoader(context, adUnitId, request.ª(), orientation, callback).load();
      } catch (IllegalStateException e) {
         ErrorReporter.getInstance(context).report(e, "AppOpenAd.load");
         return;
      }

   }
}
