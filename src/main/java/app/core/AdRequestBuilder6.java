/*
 * Fluent builder contract: set the ad params, context and ad unit id, each setter returning the
 * builder, then build an AdLoaderComponent.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public interface AdRequestBuilder6 {
  AdRequestBuilder6 setAdParams(zzq adParams);

  AdRequestBuilder6 setContext(Context context);

  AdLoaderComponent build();

  AdRequestBuilder6 setAdUnitId(String adUnitId);
}
