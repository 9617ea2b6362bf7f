/*
 * Fetches an image URL as an InputStream for Glide over OkHttp. loadData builds and enqueues a
 * request, onResponse or onFailure hands the stream or error to the stored DataCallback, cancel
 * aborts the in-flight call, and cleanup closes the stream and body afterwards.
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Cancellable {
   private DataFetcher.DataCallback<? super InputStream> callback;
   /**
    * Volatile because cancel may run on a different thread from the one that assigned the call in
    * loadData.
    */
   private volatile Call call;
   private final Call.Factory callFactory;
   private final GlideUrl glideUrl;
   private ResponseBody responseBody;
   private InputStream stream;

   public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
      this.callFactory = callFactory;
      this.glideUrl = glideUrl;
   }

   @Override
   public void cancel() {
      // Read once into a local so the null check and cancel act on the same call; before loadData
      // it is null and nothing happens.
      Call currentCall = this.call;
      if(currentCall != null) {
         currentCall.cancel();
      }

   }

   @Override
   public void cleanup() {
      InputStream currentStream = this.stream;

      // Stream and body are closed separately, because either may be null when the load failed or
      // never got a response.
      if(currentStream != null) {
         try {
            currentStream.close();
         } catch (IOException ignored) {
            // Failures while closing are ignored.
         }
      }

      ResponseBody currentBody = this.responseBody;
      if(currentBody != null) {
         currentBody.close();
      }

      this.callback = null;
   }

   @Override
   @NonNull
   public Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   @Override
   @NonNull
   public DataSource getDataSource() {
      return DataSource.REMOTE;
   }

   @Override
   public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> dataCallback) {
      Request.Builder requestBuilder = new Request.Builder().Â(this.glideUrl.toStringUrl());

      for(Map.Entry<String, String> header : this.glideUrl.getHeaders().entrySet()) {
         requestBuilder.¢(header.getKey(), header.getValue());
      }

      Request request = requestBuilder.build();
      // The callback is stored before enqueueing so the asynchronous response handlers can find
      // it.
      this.callback = dataCallback;
      this.call = this.callFactory.newCall(request);
      FirebasePerfOkHttpClient.enqueue(this.call, this);
   }

   @Override
   public void onFailure(@NonNull Call failedCall, @NonNull IOException error) {
      Log.isLoggable("OkHttpFetcher", 3);
      this.callback.onLoadFailed(error);
   }

   @Override
   public void onResponse(@NonNull Call finishedCall, @NonNull Response response) {
      this.responseBody = response.¤();
      if(response.ì()) {
         // The body's measured content length bounds the stream handed to the callback.
         DataLimiter limiter = ContentLengths.measure(this.responseBody);
         long contentLength = limiter.value();
         this.stream = LengthBoundStream.wrap(this.responseBody.byteStream(), contentLength);
         this.callback.onDataReady(this.stream);
      } else {
         // A failed response check is reported as an HttpException built from two values of the
         // response.
         this.callback.onLoadFailed(new HttpException(response.Ê(), response.À()));
      }

   }
}
