/*
 * Serves a signal request by starting or joining one shared remote connection attempt, then wraps
 * the resulting future with a configured timeout and a Throwable-typed fallback that calls a
 * lazily provided RequestHandler.
 */
package app.core;

import android.os.Binder;

import com.google.android.gms.internal.ads.u40c;
import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzedj;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdRequestHandler2 {
  private final ScheduledExecutorService scheduler;
  private final RemoteSignalsClient client;
  private final Timing timing;
  private final LazyProvider provider;

  public final ListenableFuture handle(zzcbc request) {
    String adUnitId = request.Ì;
    AppRuntime.ensureInitialized();
    ListenableFuture batchFuture;
    if (MainService.isEmpty(adUnitId)) {
      batchFuture = com.google.android.gms.internal.ads.u411.À(new zzedj(1));
    } else {
      RemoteSignalsClient signals = this.client;
      // Under the client's lock, only the first caller while connecting is false stores its
      // request and starts the helper; later callers get the same future, so their own request is
      // not stored.
      synchronized (signals.lock) {
        if (signals.connecting) {
          batchFuture = signals.future;
        } else {
          signals.connecting = true;
          signals.request = request;
          signals.helper.start();
          signals.future.addListener(() -> signals.connect(), Defaults.ASYNC);
          batchFuture = signals.future;
        }
      }
    }
    // Captured here on the binder thread, since the fallback lambda may run later on another
    // thread where the calling uid would differ.
    int callingUid = Binder.getCallingUid();
    u40c wrappedFuture = u40c.Õ(batchFuture);
    // The timeout is in seconds and is read from settings on every call.
    int timeout = ((Integer) SettingsManager.instance().get(ConfigKeys.SIGNAL_TIMEOUT)).intValue();
    return com.google.android.gms.internal.ads.u411.º((u40c) com.google.android.gms.internal.ads.u411.Ç(wrappedFuture, timeout, TimeUnit.SECONDS, this.scheduler), Throwable.class, (throwable) -> ((RequestHandler) this.provider.get()).handleRequest(request, callingUid), this.timing);
  }

  public AdRequestHandler2(ScheduledExecutorService scheduledExecutorService, Timing timing, RemoteSignalsClient client, LazyProvider provider) { this.scheduler = scheduledExecutorService; this.timing = timing; this.client = client; this.provider = provider; }
}
