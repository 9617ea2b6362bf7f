/*
 * Collects a Context, an ad unit id and a zzq ad size through chained setters, each of which
 * rejects null with a NullPointerException. The setters may be called in any order, and build then
 * passes all three, with the store given at construction, to a new AdComponentImpl.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.Objects;

final class BannerAdBuilder implements AdRequestBuilder6 {
   private Context context;
   private zzq adSize;
   private String adUnitId;
   private final Store store;

   @Override
   public final AdRequestBuilder6 setContext(Context context) {
      Objects.requireNonNull(context);
      this.context = context;
      return this;
   }

   @Override
   public final AdRequestBuilder6 setAdUnitId(String adUnitId) {
      Objects.requireNonNull(adUnitId);
      this.adUnitId = adUnitId;
      return this;
   }

   @Override
   public final AdRequestBuilder6 setAdSize(zzq adSize) {
      Objects.requireNonNull(adSize);
      this.adSize = adSize;
      return this;
   }

   @Override
   public final AdComponent build() {
      // Each of the three required values goes through Checks2.checkSet with its class before any
      // component is created.
      Checks2.checkSet(this.context, Context.class);
      Checks2.checkSet(this.adUnitId, String.class);
      Checks2.checkSet(this.adSize, zzq.class);
      return new AdComponentImpl(this.store, this.context, this.adUnitId, this.adSize, null);
   }

   BannerAdBuilder(Store store, EmptyHolder21 marker) {
      this.store = store;
   }
}
