/*
 * Wraps a googleApi instance as a connectionless client and gives the superclass a message saying
 * a method is unsupported. The looper lookup and call execution go to the wrapped api, while
 * adding and removing listeners do nothing.
 */
package app.core;

import android.os.Looper;

import androidx.annotation.NonNull;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionlessApiClient<O extends com.google.android.gms.common.api.ua2.ua5> extends ConnectionlessUnsupportedException {
   @NotOnlyInitialized
   private final com.google.android.gms.common.api.ua3<O> googleApi;

   public ConnectionlessApiClient(com.google.android.gms.common.api.ua3<O> googleApi) {
      super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
      this.googleApi = googleApi;
   }

   // Listeners are ignored by a connectionless client.
   @Override
   public final void addListener(com.google.android.gms.common.api.internal.ud2 listener) {
   }

   @Override
   public final Looper getLooper() {
      return this.googleApi.Ç();
   }

   /**
    * No listener state is kept here, so removing a listener that was never added also has no
    * effect.
    */
   @Override
   public final void removeListener(com.google.android.gms.common.api.internal.ud2 listener) {
   }

   /**
    * The call is handed straight to the wrapped api, and its result is returned unchanged with the
    * same type T.
    */
   @Override
   public final <A extends com.google.android.gms.common.api.ua2.ua3, T extends com.google.android.gms.common.api.internal.ua3<? extends ApiResult, A>> T execute(@NonNull T call) {
      return this.googleApi.Â(call);
   }
}
