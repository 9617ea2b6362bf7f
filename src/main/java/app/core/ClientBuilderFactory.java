/*
 * Builds an AuthServiceClient from the given context, looper, settings and callbacks. The options
 * must be a ProxyOptions or null, or the cast throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class ClientBuilderFactory extends com.google.android.gms.common.api.ua2.ua2_2 {
   @Override
   public final com.google.android.gms.common.api.ua2.ub5 £(Context context, Looper looper, AccountSettings clientSettings, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener connectionFailedListener) {
      return new AuthServiceClient(context, looper, clientSettings, (ProxyOptions)options, callbacks, connectionFailedListener);
   }
}
