/*
 * Sends HTTP requests through one RequestQueue shared by every instance. The first constructor
 * creates it under LOCK. Legacy devices and the default path get RequestQueueFactory, and a flag
 * can select GmsRequestQueueFactory instead. fetch queues a GetRequest whose AdCallback is
 * returned as the result. send builds a NetworkRequest with a ResponseFuture and an error
 * listener, records it when RequestLogger is enabled, and queues it. Both return their future at
 * once, and both need a constructor to have run first because they use the static queue.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzajl;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NetworkClient {
  private static final Object LOCK = new Object();
  
  @Deprecated
  public static final LegacyMarker2 LEGACY_MARKER = new LegacyMarkerImpl();
  
  private static RequestQueue requestQueue = null;
  
  public NetworkClient(Context context) {
    Context applicationContext = context.getApplicationContext();
    // Prefers the application context, since the shared queue outlives any caller, and falls back
    // to the given context when getApplicationContext returns null.
    Context noContext = (applicationContext != null) ? applicationContext : context;
    synchronized (LOCK) {
      // Only the first construction builds the queue; later instances reuse it, even when they
      // pass another context.
      if (requestQueue == null) {
        // Flags must be initialised before the flag lookup below reads them.
        FlagKeys.init(noContext);
        RequestQueue requestQueue;
        if (DeviceCapabilities.isLegacy()) {
          requestQueue = RequestQueueFactory.create(noContext, null);
        } else if (((Boolean) ServiceHolder3.getInstance().get(FlagKeys.USE_GMS_REQUEST_QUEUE)).booleanValue()) {
          requestQueue = GmsRequestQueueFactory.create(noContext);
        } else {
          requestQueue = RequestQueueFactory.create(noContext, null);
        }
        NetworkClient.requestQueue = requestQueue;
      }
      return;
    } 
  }
  
  public final FutureResult fetch(String url) {
    AdCallback adCallback = new AdCallback();
    requestQueue.add(new GetRequest(url, null, adCallback));
    return adCallback;
  }
  
  public final FutureResult send(int method, String url, @Nullable Map headers, @Nullable byte[] rawData) {
    final ResponseFuture future = new ResponseFuture(null);
    final UrlLoadErrorListener error = new UrlLoadErrorListener(this, url, future);
    final RequestLogger log = new RequestLogger(null);
    
    Request2 request = new NetworkRequest(this, method, url, future, error, rawData, headers, log);
    if (RequestLogger.isEnabled()) {
      try {
        log.record(url, "GET", request.getHeaders(), request.getBody());
      } catch (zzajl e) {
        AdLog.logWarning(e.getMessage());
      } 
    }
    requestQueue.add(request);
    return future;
  }
  
}
