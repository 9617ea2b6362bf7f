/*
 * Static helpers for ad requests. Three of them pass a future, through u40c, together with a
 * callback object and the ASYNC executor to u411, but only while the callbacks feature flag is on.
 * The others check a URL against a configured pattern and turn an ad config into an error code.
 */
package app.core;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.u40c;

import java.util.regex.Pattern;

public final class AdRequestUtils {
   /**
    * Does nothing when the callbacks flag is off, so no SignalCallback is created.
    */
   public static void addCallbackIfEnabled(FutureResult future, SignalSink sink, AdRequestBuilder5 builder) {
      if(!((Boolean)FeatureFlags2.callbacks.get()).booleanValue()) {
         return;
      }
      com.google.android.gms.internal.ads.u411.Ê(u40c.Õ(future), new SignalCallback(sink, builder), SharedExecutors.ASYNC);
   }

   public static void addClearTargetingCallback(FutureResult future, AdRequestBuilder5 builder) {
      if(!((Boolean)FeatureFlags2.callbacks.get()).booleanValue()) {
         return;
      }
      com.google.android.gms.internal.ads.u411.Ê(u40c.Õ(future), new ClearTargetingCallback(builder), SharedExecutors.ASYNC);
   }

   /**
    * A null or empty URL is rejected before the pattern is fetched. Pattern.matches requires the
    * whole URL to match the configured expression, not just part of it.
    */
   public static boolean isValidUrl(String url) {
      if(TextUtils.isEmpty(url)) {
         return false;
      } else {
         ConfigFlag pattern = FlagKeys.urlPattern;
         return Pattern.matches((String)ServiceHolder3.getInstance().get(pattern), url);
      }
   }

   /**
    * A resolved type of 1 or 2 gives code 7. Any other value, including 0, gives 23.
    */
   public static int toErrorCode(AdConfig2 config) {
      switch(ErrorTypeResolver.resolve(config) - 1) {
      case 0:
      case 1:
         return 7;
      default:
         return 23;
      }
   }

   /**
    * Shared body of addCallback and addCallbackWithFlag. The flag is only passed on to
    * FlaggedSignalCallback: addCallback passes false and addCallbackWithFlag passes true.
    */
   private static void addCallbackInternal(FutureResult future, SignalSink sink, AdRequestBuilder5 builder, boolean flag) {
      if(!((Boolean)FeatureFlags2.callbacks.get()).booleanValue()) {
         return;
      }
      com.google.android.gms.internal.ads.u411.Ê(u40c.Õ(future), new FlaggedSignalCallback(sink, builder, flag), SharedExecutors.ASYNC);
   }

   public static void addCallback(FutureResult future, SignalSink sink, AdRequestBuilder5 builder) {
      addCallbackInternal(future, sink, builder, false);
   }

   public static void addCallbackWithFlag(FutureResult future, SignalSink sink, AdRequestBuilder5 builder) {
      addCallbackInternal(future, sink, builder, true);
   }
}
