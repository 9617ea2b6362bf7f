/*
 * Loads an InputStream for a zzcbc request. Blank request data goes straight to a zzedj(1) value.
 * Otherwise a callable on the executor starts the shared RemoteAdRequestClient at most once and
 * waits for its future, bounded by the imageTimeout setting. That result is then passed to u411
 * together with zzedj.class and a function that fetches the stream from the ImageClient of
 * clientProvider, using the caller's UID.
 */
package app.core;

import android.os.Binder;

import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzedj;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ImageStreamLoader {
   private final CallbackExecutorService executor;
   private final CallbackExecutorService callbackExecutor;
   private final RemoteAdRequestClient client;
   private final ClientSupplier clientProvider;

   public final FutureResult load(zzcbc request) {
      String requestData = request.Ì;
      AppRuntime.ensureInitialized();
      FutureResult result;
      // AppRuntime.ensureInitialized runs before the check, on every path.
      if(DisplayUtils2.isBlank(requestData)) {
         result = com.google.android.gms.internal.ads.u411.À(new zzedj(1));
      } else {
         result = com.google.android.gms.internal.ads.u411.º(this.executor.submitCallable(() -> {
            RemoteAdRequestClient requestClient = this.client;
            Future future;
            // Start the request only once; later callers share the same pending result.
            synchronized(requestClient.lock) {
               if(requestClient.started) {
                  future = requestClient.resultFuture;
               } else {
                  requestClient.started = true;
                  requestClient.request = request;
                  requestClient.connection.connect();
                  requestClient.resultFuture.addListener(() -> requestClient.finish(), SharedExecutors.ASYNC);
                  future = requestClient.resultFuture;
               }
            }
            // Waits at most the configured number of seconds. If the future is not done by then,
            // get throws TimeoutException.
            return (InputStream)future.get(((Integer)ServiceHolder3.getInstance().get(FlagKeys.imageTimeout)).intValue(), TimeUnit.SECONDS);
         }), ExecutionException.class, ErrorMapper.map, this.callbackExecutor);
      }

      Class errorClass = zzedj.class;
      // The UID is read here, on the calling binder thread. Inside the lambda, which runs on
      // callbackExecutor, getCallingUid would return this process's own UID instead.
      int callingUid = Binder.getCallingUid();
      return com.google.android.gms.internal.ads.u411.º(result, errorClass, (error) -> {
         return ((ImageClient)this.clientProvider.get()).fetchStream(request, callingUid);
      }, this.callbackExecutor);
   }

   public ImageStreamLoader(CallbackExecutorService executor, CallbackExecutorService callbackExecutor, RemoteAdRequestClient client, ClientSupplier clientProvider) {
      this.executor = executor;
      this.callbackExecutor = callbackExecutor;
      this.client = client;
      this.clientProvider = clientProvider;
   }
}
