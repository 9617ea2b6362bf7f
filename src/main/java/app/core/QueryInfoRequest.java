/*
 * Builds an ad query-info request from a context, an ad format and optional publisher options, and
 * sends it to a process-wide generator created on first use. generate fetches that generator,
 * wraps the context, builds the request parcel and passes a QueryListener for the results. A
 * missing generator or a RemoteException is reported through the callback's onError instead.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzcfk;

import javax.annotation.concurrent.GuardedBy;

public final class QueryInfoRequest {
  /**
   * A single generator shared by every request, created on first use by getGenerator under the
   * lock on QueryInfoRequest.class.
   */
  @GuardedBy("InternalQueryInfoGenerator.class")
  private static QueryInfoGenerator generator;
  
  private final Context context;
  
  private final AdFormat adFormat;
  
  @Nullable
  private final PublisherOptions publisherOptions;
  
  @Nullable
  public static QueryInfoGenerator getGenerator(Context context) {
    synchronized (QueryInfoRequest.class) {
      // If GlobalConfig returns null, nothing is cached and the next call tries again; generate
      // then reports an internal error.
      if (generator == null)
        generator = GlobalConfig.getInstance().createQueryInfoGenerator(context, new QueryInfoParams()); 
      return generator;
    } 
  }
  
  public final void generate(QueryCallback callback) {
    QueryInfoGenerator queryInfoGenerator = getGenerator(this.context);
    if (queryInfoGenerator == null) {
      callback.onError("Internal Error, query info generator is null.");
      return;
    } 
    WrappedObject wrappedContext = ObjectWrapperFactory.wrap(this.context);
    PublisherOptions options = this.publisherOptions;
    // Without publisher options a default request is built; otherwise OptionsConverter turns the
    // options into the request parcel.
    zzl requestParcel = options == null ? new AdRequestBuilder().build() : OptionsConverter.converter.convert(this.context, options);
    zzcfk requestInfo = new zzcfk(null, this.adFormat.name(), null, requestParcel);
    try {
      // Results go to a QueryListener that wraps this request and the callback.
      queryInfoGenerator.generate(wrappedContext, requestInfo, new QueryListener(this, callback));
      return;
    } catch (RemoteException remoteException) {
      callback.onError("Internal Error.");
      return;
    } 
  }
  
  public QueryInfoRequest(Context context, AdFormat adFormat, @Nullable PublisherOptions publisherOptions) {
    this.context = context;
    this.adFormat = adFormat;
    this.publisherOptions = publisherOptions;
  }
}
