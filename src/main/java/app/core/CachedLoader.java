/*
 * Builds a cached-ad lookup future from the ad manager, bundle and executor, and attaches a lambda
 * plus a LoadErrorHandler for Exception, all on the same executor. The lambda maps each
 * AdLoadResult2 to a completed future: null when there is no cache key, otherwise a
 * TaggedRequestHolder of key, request data and the manager's entry. handle delegates to
 * createService with a null bundle.
 */
package app.core;

import com.google.android.gms.internal.ads.u40c;
import com.google.android.gms.internal.ads.u411;
import com.google.android.gms.internal.ads.zzcbc;

import java.util.concurrent.Executor;

public final class CachedLoader implements ServiceHandle {
   private final AdManager4 adManager;
   private final Executor executor;
   private final ResultListener6 listener = new CacheHitCallback(this);

   public CachedLoader(AdManager4 adManager, Executor executor) {
      this.adManager = adManager;
      this.executor = executor;
   }

   public final FutureResult createService(ServiceRequest request, ServiceContext context, ServiceBundle bundle) {
      return u411.µ(u411.Æ(u40c.Õ((new CachedAdLookup(this.adManager, bundle, this.executor)).build()), (loaded) -> {
         AdLoadResult2 result = (AdLoadResult2)loaded;
         AdCacheKey cacheKey = result.cacheKey;
         zzcbc requestData = result.requestData;
         CachedAdEntry entry;
         if (cacheKey != null) {
            entry = this.adManager.lookup(cacheKey);
         } else {
            entry = null;
         }

         FutureResult future;
         if (cacheKey == null) {
            future = u411.Á(null);
         } else {
            // Only a found entry with request data has the bundle's config parse that data and
            // report to the shared CacheHitCallback listener. Either way the holder is still
            // returned.
            if (entry != null && requestData != null) {
               u411.Ê(bundle.getConfig().parse(requestData), this.listener, this.executor);
            }

            future = u411.Á(new TaggedRequestHolder(cacheKey, requestData, entry));
         }

         return future;
      }, this.executor), Exception.class, new LoadErrorHandler(this), this.executor);
   }

   /**
    * Returns no key for this handle.
    */
   @Override
   public final Object getKey() {
      return null;
   }

   @Override
   public final FutureResult handle(ServiceRequest request, ServiceContext context, Object key) {
      return this.createService(request, context, null);
   }
}
