/*
 * Fluent builder contract: each setter returns the builder so calls chain, and build produces a
 * Provider2.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public interface AdRequestBuilder2 {
    AdRequestBuilder2 setAdUnitId(String adUnitId);

    AdRequestBuilder2 setContext(Context context);

    AdRequestBuilder2 setRequestOptions(zzq requestOptions);

    Provider2 build();
}
