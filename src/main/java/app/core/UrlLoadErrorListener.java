/*
 * Logs the failing URL with the error when a URL load fails, then completes the callback with
 * null.
 */
package app.core;

import com.google.android.gms.internal.ads.zzakm;

final class UrlLoadErrorListener implements LoadErrorListener {
   final String url;
   final LoadResultCallback callback;

   @Override
   public final void onError(zzakm error) {
     AdLog.logWarning("Failed to load URL: " + url + "\n" + error.toString());
     // A null result tells the caller the load produced nothing.
     callback.zza(null);
   }

   UrlLoadErrorListener(NetworkClient client, String url, LoadResultCallback callback) {
      this.url = url;
      this.callback = callback;
   }
}
