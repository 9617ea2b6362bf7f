/*
 * Lazily creates and caches two AdLoaderFactory3 instances, each behind its own lock so creating
 * one never waits on the other. Both use the application context and differ only in the key: a
 * flag lookup for the client, a default config value for the service. Once one is cached, later
 * calls return it and ignore their arguments.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcgv;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public final class AdClientHolder {

   @GuardedBy("lockClient")
   private AdLoaderFactory3 client;
   private final Object clientLock = new Object();
   @GuardedBy("lockService")
   private AdLoaderFactory3 service;
   private final Object serviceLock = new Object();

   /**
    * Falls back to the given context when getApplicationContext returns null.
    */
   private static final Context getAppContext(Context context) {
      Context applicationContext = context.getApplicationContext();
      return applicationContext == null ? context : applicationContext;
   }

   public final AdLoaderFactory3 getClient(Context context, zzcgv adInfo, @Nullable AdManagerImpl manager) {
      synchronized (this.clientLock) {
         if (this.client == null) {
            Context appContext = getAppContext(context);
            // The key is read only on the first call, so a later flag change does not reach the
            // cached client.
            String key = (String) ServiceHolder3.getInstance().get(FlagKeys.CLIENT_KEY);
            this.client = new AdLoaderFactory3(appContext, adInfo, key, manager);
         }
         return this.client;
      }
   }

   public final AdLoaderFactory3 getService(Context context, zzcgv adInfo, AdManagerImpl manager) {
      synchronized (this.serviceLock) {
         if (this.service == null) {
            this.service = new AdLoaderFactory3(getAppContext(context), adInfo, (String) ConfigHolder.DEFAULT.get(), manager);
         }
         return this.service;
      }
   }
}
